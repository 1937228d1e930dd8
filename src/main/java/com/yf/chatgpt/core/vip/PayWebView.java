/*
 * WebView subclass that only enables JavaScript. The one-argument constructor delegates with null
 * attributes, so instances built in code and from XML both get it.
 */
package com.yf.chatgpt.core.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class PayWebView extends WebView {

    public PayWebView(Context context) {
        this(context, null);
    }

    public PayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
    }
}
