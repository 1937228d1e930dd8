/*
 * Runs a chat screen: typed questions go to NetService, and answers are appended to the list
 * adapter. After each added message the whole list is cached under the key "list". Asking is gated
 * by VipManager: when VIP is needed, VipDialog starts a payment request. The order number from
 * that request is kept on the App instance, and PayActivity is opened with the pay URL. On every
 * resume with a pending order number, a dialog offers to verify the payment through checkPay.
 * checkPay either grants VIP and clears the order, or re-offers the dialog after a delay.
 */
package com.yf.chatgpt.controls.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yf.chatgpt.App;
import com.yf.chatgpt.R;
import com.yf.chatgpt.constant.Config;
import com.yf.chatgpt.controls.dialogs.VipDialog;
import com.yf.chatgpt.core.service.NetService;
import com.yf.chatgpt.core.vip.VipManager;
import com.yf.chatgpt.databinding.ActivityMainBinding;
import com.yf.chatgpt.model.adapter.ItemInfo;
import com.yf.chatgpt.model.net.CheckPayCommand;
import com.yf.chatgpt.model.net.CheckPayResponseData;
import com.yf.chatgpt.model.net.ItemsInfoWrapper;
import com.yf.chatgpt.model.net.PayCommand;
import com.yf.chatgpt.model.net.PayResponseData;
import com.yf.chatgpt.model.net.QuestionCommand;
import com.yf.chatgpt.model.net.QuestionResponseData;
import com.yf.chatgpt.utils.CacheUtils;
import com.yf.chatgpt.views.adapter.ItemAdapter;

import io.reactivex.internal.observers.BlockingBaseObserver;

import java.util.ArrayList;

public class MainActivity extends BaseActivity<ActivityMainBinding> {


    @Override
    public ActivityMainBinding getViewBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    /**
     * Live source of chat items; saveItems copies its data back into mInfoWrapper before caching,
     * so the adapter, not the wrapper, is authoritative after startup.
     */
    private ItemAdapter mItemAdapter;
    /**
     * Created in setupItems and must exist before saveItems runs, since saveItems writes into it
     * without a null check.
     */
    private ItemsInfoWrapper mInfoWrapper;


    /**
     * Created once in initViews and reused; vipPay dismisses it only when the pay request
     * succeeds.
     */
    private VipDialog mVipDialog;


    @Override
    protected void initViews() {
        // The dialog and adapter are set up before the click listeners because askQuestion uses
        // both mVipDialog and mItemAdapter.
        setupVipDialog();

        setupRecyclerView();

        setClick(mBinding.idIvSend, this::askQuestion);
        setClick(mBinding.idBtnMenu, this::go2FeedbackActivity);

        // Any soft keyboard height change re-scrolls, so the last message stays visible above the
        // keyboard.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                scrollToBottom();
            }
        });

        // Prefills the input with a fixed text, so a first tap on send passes the empty-input
        // check without typing.
        mBinding.idEtContent.setText("\u6211\u8981\u627e\u4e2a\u5973\u670b\u53cb");
    }


    private void setupVipDialog() {
        mVipDialog = new VipDialog(this);
        mVipDialog.setVipCallback(new VipDialog.VipCallback() {
            @Override
            public void pay() {
                vipPay();
            }

            @Override
            public void go2web(String url) {
                go2WebActivity(url);
            }
        });
    }


    private void setupRecyclerView() {
        mItemAdapter = new ItemAdapter();

        mBinding.idRvChat.setLayoutManager(new LinearLayoutManager(this));
        mBinding.idRvChat.setAdapter(mItemAdapter);

        // Tapping a message copies its text to the clipboard and confirms with a short toast.
        mItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ClipboardUtils.copyText(((ItemInfo) adapter.getData().get(position)).getMsg());
                ToastUtils.showShort("\u590d\u5236\u6210\u529f");
            }
        });


        // setupItems must run first because it creates mInfoWrapper and guarantees a non-null,
        // non-empty list for the adapter.
        setupItems();
        mItemAdapter.setList(mInfoWrapper.getItemInfos());

        scrollToBottom();
    }


    /**
     * Scrolls in two passes. First it jumps the last item to the top of the list. Then, after
     * layout, it offsets that item so its bottom meets the list's bottom. Example: with a 1000px
     * list and a 300px last item, the offset is 700, so the item occupies 700..1000. An item
     * taller than the list gets a negative offset, which shows its bottom and clips its top.
     */
    private void scrollToBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.idRvChat.getLayoutManager();
        int lastItemPosition = mItemAdapter.getData().size() - 1;
        layoutManager.scrollToPositionWithOffset(lastItemPosition, 0);
        // Deferred until after the layout pass caused by the first scroll; only then does the
        // child view exist with a measured height.
        mBinding.idRvChat.post(new Runnable() {
            @Override
            public void run() {
                View lastChildView = layoutManager.findViewByPosition(lastItemPosition);
                // If the view is still not laid out, only the first jump remains in effect.
                if (lastChildView != null) {
                    int lastItemViewHeight = lastChildView.getMeasuredHeight();
                    int offset = mBinding.idRvChat.getMeasuredHeight() - lastItemViewHeight;
                    layoutManager.scrollToPositionWithOffset(lastItemPosition, offset);
                }
            }
        });
    }


    private void go2FeedbackActivity() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }


    private void go2WebActivity(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    private void go2PayActivity(String url) {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("pay_url", url);
        startActivity(intent);
    }


    /**
     * The order number is stored before PayActivity opens, so onResume can detect the pending
     * order on return. On error only the loading dialog closes, and the VIP dialog stays open for
     * another try.
     */
    private void vipPay() {
        mLoadingDialog.show("\u8bf7\u6c42\u652f\u4ed8\u4e2d...");
        NetService.getInstance().pay(new PayCommand()).subscribe(new BlockingBaseObserver<PayResponseData>() {
            @Override
            public void onNext(@NonNull PayResponseData payResponseData) {
                mLoadingDialog.dismiss();
                mVipDialog.dismiss();

                App.getInstance().setOrdersn(payResponseData.getData().getOrderno());
                go2PayActivity(payResponseData.getData().getUrl());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mLoadingDialog.dismiss();
                ToastUtils.showLong(e.getMessage());
            }
        });
    }


    /**
     * Payment counts only when both the response code and the data state equal 1. The VIP flag is
     * then saved and the order number cleared, so onResume stops prompting. Any other result or a
     * network error re-shows the confirm dialog after 2000 ms. The user can keep retrying until
     * they pick cancel.
     */
    private void checkPay() {
        String ordersn = App.getInstance().getOrdersn();
        CheckPayCommand command = new CheckPayCommand();
        command.setOrdersn(ordersn);

        mLoadingDialog.show("\u6b63\u5728\u6821\u9a8c\u8ba2\u5355...");
        NetService.getInstance().checkPay(command).subscribe(new BlockingBaseObserver<CheckPayResponseData>() {
            @Override
            public void onNext(@NonNull CheckPayResponseData checkPayResponseData) {
                mLoadingDialog.dismiss();
                if (checkPayResponseData.getCode() == 1 && checkPayResponseData.getData().getState() == 1) {
                    App.getInstance().getInitInfo().setVip(1);
                    App.getInstance().saveInitInfo();
                    App.getInstance().setOrdersn("");

                    ToastUtils.showLong("\u8d2d\u4e70\u6210\u529f");
                } else {
                    ToastUtils.showLong("\u8ba2\u5355\u6821\u9a8c\u5931\u8d25, \u82e5\u5df2\u5b8c\u6210\u652f\u4ed8\u3002\u8bf7\u91cd\u8bd5\uff01");
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showCheckpayDialog();
                        }
                    }, 2000L);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mLoadingDialog.dismiss();
                ToastUtils.showShort(e.getMessage());
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCheckpayDialog();
                    }
                }, 2000L);
            }
        });
    }


    /**
     * The positive button reruns checkPay. The negative button clears the stored order, so no
     * further prompts appear on resume.
     */
    private void showCheckpayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u662f\u5426\u652f\u4ed8");
        builder.setPositiveButton("\u5df2\u5b8c\u6210\u652f\u4ed8", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkPay();
                dialog.cancel();
            }
        });
        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                App.getInstance().setOrdersn("");
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Button colours are set after show() because AlertDialog creates its buttons only when
        // the dialog is shown; before that getButton returns null.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getBaseContext(), R.color.gray));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getBaseContext(), R.color.bg));
    }

    /**
     * Runs on first start and again on return from PayActivity; a non-empty order number means a
     * started payment is not yet resolved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(App.getInstance().getOrdersn())) {
            showCheckpayDialog();
        }
    }


    /**
     * Loads the cached conversation, falling back to a new wrapper and list when either is
     * missing.
     */
    private void setupItems() {
        mInfoWrapper = CacheUtils.getCache("list", ItemsInfoWrapper.class);
        if (mInfoWrapper == null) {
            mInfoWrapper = new ItemsInfoWrapper();
        }


        if (mInfoWrapper.getItemInfos() == null) {
            mInfoWrapper.setItemInfos(new ArrayList<>());
        }

        // An empty history gets one answer-side welcome item, so the list never starts blank and
        // scrollToBottom has a valid last position.
        if (mInfoWrapper.getItemInfos().size() == 0) {
            ItemInfo itemInfo = new ItemInfo();
            // true marks the answer side; askQuestion uses false for the user's own messages.
            itemInfo.setCharGpt(true);
            itemInfo.setMsg("\u6b22\u8fce\u4f7f\u7528ChatGpt");
            mInfoWrapper.getItemInfos().add(itemInfo);
        }
    }


    private void saveItems() {
        // Called after every added message so the conversation survives restarts.
        mInfoWrapper.setItemInfos(mItemAdapter.getData());
        CacheUtils.setCache("list", mInfoWrapper);
    }


    private void askQuestion() {

        // The VIP dialog blocks the question only when the user is not VIP and VipManager reports
        // that VIP is now required.
        if (!VipManager.getInstance().isVip() && VipManager.getInstance().isNeedVip()) {
            mVipDialog.show();
            return;
        }

        String content = mBinding.idEtContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("\u95ee\u9898\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setCharGpt(false);
        itemInfo.setMsg(content);
        // The user's message is added and saved before the request, so it stays in history even if
        // the request fails.
        mItemAdapter.addData(itemInfo);
        saveItems();
        KeyboardUtils.hideSoftInput(this);

        mLoadingDialog.show("\u56de\u590d\u4e2d...");

        // needRepeat 0 means a non-OK response is not retried; every question starts at attempt 0.
        replay(content, 0, 0);
    }


    /**
     * The current attempt number is sent with each request. A non-OK code is retried after 3000 ms
     * with repeat + 1 while repeat < needRepeat. Example: needRepeat 2 gives attempts 0, 1 and 2,
     * then toasts the server message. The loading dialog stays up across retries and closes only
     * at the final outcome. Network errors are not retried.
     */
    private void replay(String content, int repeat, int needRepeat) {
        QuestionCommand command = new QuestionCommand();
        command.setMsg(content);
        command.setRepeat(repeat);

        NetService.getInstance().askQuestion(command).subscribe(new BlockingBaseObserver<QuestionResponseData>() {
            @Override
            public void onNext(@NonNull QuestionResponseData questionResponseData) {
                if (questionResponseData.getCode() == Config.OK_STATUS) {
                    mLoadingDialog.dismiss();

                    // The incremented use count decides the input text: after the first counted
                    // answer the field is refilled with a fixed text, and afterwards it is
                    // cleared.
                    int count = VipManager.getInstance().useCountIncrement();
                    if (count == 1) {
                        mBinding.idEtContent.setText("\u4f60\u597d");
                    } else {
                        mBinding.idEtContent.setText("");
                    }

                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.setCharGpt(true);
                    itemInfo.setMsg(questionResponseData.getData().getText());
                    mItemAdapter.addData(itemInfo);
                    saveItems();

                    // Scrolls only after the answer is added, so the new item is the last
                    // position.
                    scrollToBottom();
                } else {
                    if (repeat < needRepeat) {
                        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                replay(content, repeat + 1, needRepeat);
                            }
                        }, 3000L);
                    } else {
                        mLoadingDialog.dismiss();
                        ToastUtils.showShort(questionResponseData.getMsg());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mLoadingDialog.dismiss();
                ToastUtils.showShort(e.getMessage());
            }
        });
    }


    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u662f\u5426\u9000\u51fa");
        builder.setPositiveButton("\u9000\u51fa", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.super.onBackPressed();
            }
        });
        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getBaseContext(), R.color.gray));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getBaseContext(), R.color.bg));
    }
}
