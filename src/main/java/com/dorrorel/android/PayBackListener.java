/*
 * Back button of the payment page: it steps back through the WebView history while there is
 * history, and closes the screen only from the first page.
 */
package com.dorrorel.android;

import android.view.View;

class PayBackListener implements View.OnClickListener {
    final PayActivity activity;

    PayBackListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView.canGoBack())
            activity.webView.goBack();
        else
            activity.finish();
    }
}
