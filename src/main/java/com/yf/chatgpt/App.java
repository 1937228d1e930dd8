/*
 * Holds app-wide state for the process. onCreate stores the instance that getInstance returns. The
 * init info and the order number live in fields backed by CacheUtils; each is read lazily on first
 * use and written through on every set.
 */
package com.yf.chatgpt;

import android.app.Application;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.yf.chatgpt.helper.Reflection;
import com.yf.chatgpt.model.net.InitInfo;
import com.yf.chatgpt.utils.CacheUtils;

public class App extends Application {
    private final static String TAG = "APP";
    private static App       app;
    private              String ordersn;
    private InitInfo initInfo;

    public static App getInstance() {
        return app;
    }

    /**
     * Reads the cache only while the field is null, so a missing entry is looked up again on every
     * call. LauchActivity treats a null result as meaning no earlier init.
     */
    public InitInfo getInitInfo() {
        if (initInfo == null) {
            initInfo = CacheUtils.getCache("init_info", InitInfo.class);
        }
        return initInfo;
    }

    public String getOrdersn() {
        // An empty string triggers a cache read just as null does.
        if (TextUtils.isEmpty(ordersn)) {
            ordersn = CacheUtils.getCache("order_sn", String.class);
        }
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
        CacheUtils.setCache("order_sn", ordersn);
    }

    public void setInitInfo(InitInfo initInfo) {
        this.initInfo = initInfo;
        CacheUtils.setCache("init_info", initInfo);
    }

    public void saveInitInfo(){
        if(initInfo!=null){
            setInitInfo(initInfo);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Reflection.unseal(this);
        MMKV.initialize(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

}
