/*
 * Bind-email screen: one address field, a send button handled by BindEmailSendListener and a back
 * button. BindEmailReplyReceiver gets the bind reply.
 */
package com.dorrorel.android;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.EditText;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * Binds an email address to the account.
 */
public class BindEmailActivity extends BaseActivity {

	EditText emailInput;

	private BindEmailReplyReceiver replyReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.bind_email_activity);
		replyReceiver = new BindEmailReplyReceiver(this);
		// Same reply action as the mobile bind screen.
		registerReceiver(replyReceiver, new IntentFilter("com.dorrorel.android.audiomeeting.msg.bind.account.reply"));
	}

	@Override
	public void onDestroy() {
		// Matches the registration in onCreate.
		unregisterReceiver(replyReceiver);
		super.onDestroy();
	}

	@Override
	public void setupViews() {
		emailInput = (EditText) findViewById(R.id.bind_email);
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		findViewById(R.id.bind_button).setOnClickListener(new BindEmailSendListener(this));
		findViewById(R.id.back_button).setOnClickListener(new BindEmailFinishListener(this));
	}

	@Override
	public void loadData(Bundle state) {
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
