/*
 * Membership prompt dialog that shows a description from the app's InitInfo, an agreement link and
 * a consent checkbox. Payment and web navigation go to a VipCallback that the caller sets.
 * initViews runs inside the base constructor, when the callback is still null. The click lambdas
 * read the field only when tapped, so setVipCallback can be called after construction.
 */
package com.yf.chatgpt.controls.dialogs;

import android.content.Context;
import android.text.Html;

import com.blankj.utilcode.util.ToastUtils;
import com.yf.chatgpt.App;
import com.yf.chatgpt.databinding.DialogVipBinding;
import com.yf.chatgpt.model.net.InitInfo;

public class VipDialog extends BaseDialog<DialogVipBinding> {

    private VipCallback vipCallback;

    public void setVipCallback(VipCallback vipCallback) {
        this.vipCallback = vipCallback;
    }

    public VipDialog(Context context) {
        super(context);
    }

    @Override
    public DialogVipBinding getViewBinding() {
        return DialogVipBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViews() {
        String clause = "勾选代表同意<u><font color='#0000CD'>授权协议</font></u>";
        InitInfo initInfo = App.getInstance().getInitInfo();
        // The HTML description from InitInfo is used when present; the built-in text is the
        // fallback when InitInfo or its description is missing.
        if (initInfo != null && initInfo.getVipDesp() != null) {
            mBinding.idTvContent.setText(Html.fromHtml(initInfo.getVipDesp()));
        } else {
            mBinding.idTvContent.setText(Html.fromHtml("非会员无法畅聊，开通会员后解除限制"));
        }
        mBinding.idTvPro.setText(Html.fromHtml(clause));
        setClick(mBinding.idTvPro, () -> {
            if (vipCallback != null) {
                vipCallback.go2web("https://server.example/api/appuser/user/agreement");
            }
        });
        setClick(mBinding.idIvClose, this::dismiss);
        // Payment depends on the consent checkbox. If it is unchecked, a toast is shown and the
        // handler returns. If it is checked, the tap goes to the callback, and with no callback
        // set it does nothing.
        setClick(mBinding.idRlOpen, () -> {
            if (!mBinding.idCbCanVip.isChecked()) {
                ToastUtils.showLong("请选勾选授权协议！");
                return;
            }
            if (vipCallback != null) {
                vipCallback.pay();
            }
        });
    }

    public interface VipCallback {
        void pay();

        void go2web(String url);
    }

}
