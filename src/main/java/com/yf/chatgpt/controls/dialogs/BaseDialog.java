/*
 * Full-screen dialog base built from a view binding. The constructor gets the binding from the
 * subclass, installs it as content, sizes it to the screen, then calls initViews. Both hooks
 * therefore run inside super(), before any subclass field initializers. show and dismiss act only
 * when the activity is alive or the window is still attached, and setClick gives subclasses
 * throttled click handling.
 */
package com.yf.chatgpt.controls.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.yf.chatgpt.R;
import com.yf.chatgpt.constant.Config;

import java.util.concurrent.TimeUnit;

public abstract class BaseDialog<T extends ViewBinding> extends Dialog {

    protected T mBinding;

    public BaseDialog(Context context) {
        super(context, R.style.DialogTheme);
        mBinding = getViewBinding();
        setContentView(mBinding.getRoot());
        // The root has layout params only after setContentView has attached it, so this resize
        // must come after that call.
        ViewGroup.LayoutParams layoutParams = mBinding.getRoot().getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = ScreenUtils.getAppScreenHeight();
        mBinding.getRoot().setLayoutParams(layoutParams);
        initViews();
        setCancelable(true);
    }

    public abstract T getViewBinding();

    public void setClick(View view, Runnable action) {
        // throttleFirst lets the first click through and drops later clicks until
        // Config.CLICK_LIMIT milliseconds have passed, so a quick double tap runs the action once.
        RxView.clicks(view).throttleFirst(Config.CLICK_LIMIT, TimeUnit.MILLISECONDS).subscribe(aVoid -> action.run());
    }

    protected abstract void initViews();

    /**
     * activity 存在时才显示dialog
     */
    @Override
    public void show() {
        if (!isShowing() && ActivityUtils.isActivityAlive(getContext())) {
            super.show();
        }
    }

    /**
     * dialog 窗口还在时才关闭dialog（activity 结束中或 onDestroy 里也关闭，窗口不会泄漏）
     */
    @Override
    public void dismiss() {
        if (isShowing() && getWindow().getDecorView().getParent() != null) {
            super.dismiss();
        }
    }
}
