/*
 * Shows a feedback form with the current user id and checks the contact and content locally. It
 * then sends them through NetService.feedback. A loading dialog covers the request and is
 * dismissed on either a response or an error.
 */
package com.yf.chatgpt.controls.activitys;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.yf.chatgpt.App;
import com.yf.chatgpt.constant.Config;
import com.yf.chatgpt.core.service.NetService;
import com.yf.chatgpt.databinding.ActivityFeedbackBinding;
import com.yf.chatgpt.model.net.FeedbackCommand;
import com.yf.chatgpt.model.net.FeedbackResponseData;
import com.yf.chatgpt.model.net.InitInfo;

import io.reactivex.internal.observers.BlockingBaseObserver;

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> {

    @Override
    public ActivityFeedbackBinding getViewBinding() {
        return ActivityFeedbackBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViews() {
        InitInfo initInfo = App.getInstance().getInitInfo();
        int      userId   = 0;
        // With no init info cached or fetched, the label shows user id 0.
        if (initInfo != null) {
            userId = initInfo.getUserId();
        }
        mBinding.idTvUser.setText("用户id:" + userId);
        setClick(mBinding.icon, () -> {
            finish();
        });
        setClick(mBinding.submitBtn, () -> {
            String contact = mBinding.idEtContact.getText().toString();
            String content = mBinding.idEtContent.getText().toString();
            // Contact must be at least 6 characters and content at least 4, so a 5-character
            // contact is rejected before any request is made.
            if (TextUtils.isEmpty(contact) || contact.length() < 6) {
                ToastUtils.showLong("联系方式不正确");
                return;
            }
            if (TextUtils.isEmpty(content) || content.length() < 4) {
                ToastUtils.showLong("投诉内容字数太少");
                return;
            }
            mLoadingDialog.show("提交中。。。");
            FeedbackCommand command = new FeedbackCommand();
            command.setContact(contact);
            command.setContent(content);
            NetService.getInstance()
                    .feedback(command)
                    .subscribe(new BlockingBaseObserver<FeedbackResponseData>() {
                        @Override
                        public void onNext(FeedbackResponseData data) {
                            mLoadingDialog.dismiss();
                            // Only code OK_STATUS counts as accepted and clears both fields. Any
                            // other code shows the server's message and leaves the input in place
                            // for another try.
                            if (data.getCode() == Config.OK_STATUS) {
                                mBinding.idEtContact.setText("");
                                mBinding.idEtContent.setText("");
                                ToastUtils.showLong("投诉成功，客服稍后会联系你");
                            } else {
                                ToastUtils.showLong(data.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mLoadingDialog.dismiss();
                            // A network error also leaves the form filled, so the user can submit
                            // again.
                            ToastUtils.showLong(e.getMessage());
                        }
                    });
        });
    }
}
