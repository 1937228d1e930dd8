/*
 * Base for screens built on a ViewBinding. onCreate inflates the subclass binding, sets it as
 * content, registers with the default EventBus, styles the status bar and creates a non-cancelable
 * loading dialog. It then calls initVars and initViews in that order, so both hooks can use
 * mBinding and mLoadingDialog. onDestroy unregisters from the bus.
 */
package com.yf.chatgpt.controls.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.jakewharton.rxbinding4.view.RxView;
import com.yf.chatgpt.App;
import com.yf.chatgpt.R;
import com.yf.chatgpt.constant.Config;
import com.yf.chatgpt.controls.dialogs.LoadingDialog;
import com.yf.chatgpt.model.event.EventStub;
import com.yf.chatgpt.utils.DensityUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    protected T             mBinding;
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DensityUtils.setCustomDensity(this, App.getInstance());
        mBinding = getViewBinding();
        setContentView(mBinding.getRoot());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTranslucentStatus();
        setupDialog();
        initVars();
        initViews();
        DensityUtils.setCustomDensity(this, App.getInstance());
    }

    protected void initVars() {
    }

    protected abstract void initViews();

    public abstract T getViewBinding();

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void stub(EventStub stub) {
    }

    public void setClick(View view, Runnable runnable) {
        // throttleFirst runs the first click and drops further clicks for CLICK_LIMIT ms. For
        // example, taps at 0, 150 and 250 ms run the action at 0 and 250 only.
        RxView.clicks(view).throttleFirst(Config.CLICK_LIMIT, TimeUnit.MILLISECONDS).subscribe(unit -> {
            runnable.run();
        });
    }

    private void setupDialog() {
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCanCancel(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    protected void setTranslucentStatus() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A subclass that sets another color in initViews wins, since initViews runs after this
        // method.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.cF8F7F7));
    }

}
