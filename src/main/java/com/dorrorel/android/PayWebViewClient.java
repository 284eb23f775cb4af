/*
 * Keeps link navigation inside the payment WebView: each requested URL is loaded into the same
 * view, and returning true tells the system it has been handled.
 */
package com.dorrorel.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient {
    final PayActivity activity;

    PayWebViewClient(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
