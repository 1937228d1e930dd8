/*
 * Membership checks over the InitInfo held by App, read again on every call so they follow the
 * latest stored state. The limit check, the member flag and the persisted use counter all rely on
 * it.
 */
package com.yf.chatgpt.core.vip;

import com.yf.chatgpt.App;
import com.yf.chatgpt.model.net.InitInfo;

public class VipManager {
    private final static VipManager vipManager = new VipManager();

    public static VipManager getInstance() {
        return vipManager;
    }

    /**
     * True once useCount >= maxCount: 5 of 5 gives true and 4 of 5 gives false. With no InitInfo
     * it returns false.
     */
    public boolean isNeedVip() {
        InitInfo initInfo = App.getInstance().getInitInfo();
        //使用次数已达上限
        return initInfo != null && initInfo.getUseCount() >= initInfo.getMaxCount();
    }

    public boolean isVip() {
        InitInfo initInfo = App.getInstance().getInitInfo();
        //会员
        return initInfo != null && initInfo.getVip() == 1;
    }

    /**
     * Saves after each increment and returns the new count, so 3 becomes 4. It returns 0 when
     * there is no InitInfo.
     */
    public int useCountIncrement() {
        InitInfo initInfo = App.getInstance().getInitInfo();
        if (initInfo != null) {
            initInfo.setUseCount(initInfo.getUseCount() + 1);
            App.getInstance().saveInitInfo();
            return initInfo.getUseCount();
        } else {
            return 0;
        }
    }
}
