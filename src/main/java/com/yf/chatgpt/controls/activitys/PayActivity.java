/*
 * Shows a payment page in a PayWebView and hands links with the app scheme checked below to
 * external apps. The URL comes from the "pay_url" extra and is loaded with an extra Referer header
 * on the first resume. The next resume, after the user returns from the payment app, finishes the
 * activity, which brings MainActivity's order check forward.
 */
package com.yf.chatgpt.controls.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ToastUtils;
import com.yf.chatgpt.core.vip.PayWebView;
import com.yf.chatgpt.databinding.ActivityPayBinding;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity<ActivityPayBinding> {


    @Override
    public ActivityPayBinding getViewBinding() {
        return ActivityPayBinding.inflate(getLayoutInflater());
    }

    private PayWebView payWebView;
    /**
     * False until pay() first runs; after that, any resume finishes the activity.
     */
    private boolean isPayed;

    @Override
    protected void initViews() {
        setupWebview();
    }


    private void setupWebview() {
        payWebView = new PayWebView(this);
        payWebView.setBackgroundColor(Color.WHITE);
        mBinding.webContainer.addView(payWebView);

        WebViewClient webviewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The scheme is opened with ACTION_VIEW; if no app handles it, startActivity
                // throws and a toast is shown. Either way the WebView does not load it.
                if (url.startsWith("weixin://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } catch (Exception e) {
                        ToastUtils.showShort("\u8be5\u624b\u673a\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1");
                        return true;
                    }
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else
                    return true;
            }
        };
        payWebView.setWebViewClient(webviewClient);
    }

    private void pay() {
        Map<String, String> header = new HashMap<>();
        header.put("Referer", "https://payments.example");

        String payUrl = getIntent().getStringExtra("pay_url");
        payWebView.loadUrl(payUrl, header);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isPayed) {
            pay();
            isPayed = true;
        } else {
            finish();
        }
    }
}
