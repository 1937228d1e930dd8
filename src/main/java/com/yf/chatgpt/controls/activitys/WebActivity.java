/*
 * Shows the page named by the "url" extra in a PayWebView placed in the payment layout's
 * container. It uses the default client, with no headers and no handling for other URL schemes.
 */
package com.yf.chatgpt.controls.activitys;

import android.graphics.Color;

import com.yf.chatgpt.core.vip.PayWebView;
import com.yf.chatgpt.databinding.ActivityPayBinding;

public class WebActivity extends BaseActivity<ActivityPayBinding> {



    @Override
    public ActivityPayBinding getViewBinding() {
        return ActivityPayBinding.inflate(getLayoutInflater());
    }

    private PayWebView webView;

    @Override
    protected void initViews() {
        setupWebview();
    }


    private void setupWebview() {
        webView = new PayWebView(this);
        webView.setBackgroundColor(Color.WHITE);
        mBinding.webContainer.addView(webView);
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }
}
