/*
 * Startup screen. It asks for storage permission and then, granted or not, calls NetService.init
 * and decides where to go. A successful response is saved on App and opens MainActivity after a
 * second. A failure code relaunches the app after three seconds, and a network error falls back to
 * previously cached init info if there is any.
 */
package com.yf.chatgpt.controls.activitys;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.yf.chatgpt.App;
import com.yf.chatgpt.R;
import com.yf.chatgpt.constant.Config;
import com.yf.chatgpt.core.service.NetService;
import com.yf.chatgpt.databinding.ActivityLauchBinding;
import com.yf.chatgpt.helper.PermissionHelper;
import com.yf.chatgpt.model.net.InitCommand;
import com.yf.chatgpt.model.net.InitResponseData;

import io.reactivex.internal.observers.BlockingBaseObserver;

public class LauchActivity extends BaseActivity<ActivityLauchBinding> {
    private static final String           TAG = "LauchActivity";
    private              PermissionHelper mPermissionHelper;

    @Override
    public ActivityLauchBinding getViewBinding() {
        return ActivityLauchBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViews() {
        // Runs after BaseActivity's status bar setup, so this color replaces the default one.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bg));
        checkAndRequestPermission();
    }

    private void checkAndRequestPermission() {
        mPermissionHelper = new PermissionHelper();
        mPermissionHelper.justStoragePermission();
        // Both callbacks continue to init, so a refused permission never blocks startup.
        mPermissionHelper.checkAndRequestPermission(this, new PermissionHelper.OnRequestPermissionsCallback() {
            @Override
            public void onRequestPermissionSuccess() {
                Log.i(TAG, "授权成功");
                init();
            }

            @Override
            public void onRequestPermissionError() {
                Log.i(TAG, "授权失败");
                init();
            }
        });
    }

    private void init() {
        mLoadingDialog.show("正在初始化...");
        NetService.getInstance().init(new InitCommand()).subscribe(new BlockingBaseObserver<InitResponseData>() {
            @Override
            public void onNext(InitResponseData data) {
                mLoadingDialog.dismiss();
                // Code OK_STATUS stores the payload through setInitInfo, which also writes it to
                // cache for the fallback in onError. Any other code schedules a relaunch 3000 ms
                // later.
                if (data.getCode() == Config.OK_STATUS) {
                    App.getInstance().setInitInfo(data.getData());
                    ThreadUtils.runOnUiThreadDelayed(() -> go2MainActivity(), 1000);
                } else {
                    ThreadUtils.runOnUiThreadDelayed(() -> AppUtils.relaunchApp(), 3000);
                }
            }

            @Override
            public void onError(Throwable e) {
                mLoadingDialog.dismiss();
                // If init info is already cached, MainActivity opens at once without the network;
                // the app is relaunched only when nothing is cached.
                if (App.getInstance().getInitInfo() == null) {
                    ThreadUtils.runOnUiThreadDelayed(() -> AppUtils.relaunchApp(), 3000);
                } else {
                    go2MainActivity();
                }
            }
        });
    }

    protected void go2MainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Zero animation ids suppress the transition, and finish removes this screen so back does
        // not return to it.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper is created during initViews, before any permission result can arrive.
        mPermissionHelper.onRequestPermissionsResult(this, requestCode);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
