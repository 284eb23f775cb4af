/*
 * Shows a web page inside the app. The address comes from the starting intent's data, the WebView
 * gets a PayWebViewClient, and a back button listener is added.
 */
package com.dorrorel.android;

import android.os.Bundle;
import android.webkit.WebView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * Shows the payment page its starter hands it (the intent's data) in a WebView.
 */
public class PayActivity extends BaseActivity {

	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.pay_activity);
	}

	@Override
	public void setupViews() {
		webView = (WebView) findViewById(R.id.pay_web);
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		webView.setWebViewClient(new PayWebViewClient(this));
		findViewById(R.id.back_button).setOnClickListener(new PayBackListener(this));
	}

	@Override
	public void loadData(Bundle state) {
		// With no data in the intent, the WebView stays blank; otherwise the data string is loaded
		// exactly as given.
		if (getIntent().getDataString() != null) {
			webView.loadUrl(getIntent().getDataString());
		}
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
