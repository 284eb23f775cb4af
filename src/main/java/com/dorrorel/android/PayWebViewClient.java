package com.dorrorel.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient {
    final PayActivity activity;

    PayWebViewClient(PayActivity payactivity) {
        activity = payactivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // Every link loads inside this WebView; returning true tells WebView the load is already
        // handled.
        webview.loadUrl(s);
        return true;
    }
}
