/*
 * Registration form whose button sends the name, password, email and mobile through
 * SimpleRegisterClickListener. A single RegisterReplyReceiver, registered from onCreate to
 * onDestroy, listens for both the register reply and the login reply, because a successful
 * registration is followed at once by a login of the new number. newNumber and sentPassword carry
 * that state from the click to both replies.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * The register form; a new number is logged in at once.
 */
public class SimpleRegisterActivity extends BaseActivity {

	EditText nameEdit;

	EditText passwordEdit;

	EditText emailEdit;

	EditText mobileEdit;

	TextView resultText;

	private View registerButton;

	/** The number and password being logged in after a registration. */
	String newNumber;

	String sentPassword;

	private RegisterReplyReceiver replyReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.simple_register_activity);
		replyReceiver = new RegisterReplyReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.audiomeeting.msg.register.reply");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.login.reply");
		registerReceiver(replyReceiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(replyReceiver);
		super.onDestroy();
	}

	@Override
	public void setupViews() {
		nameEdit = (EditText) findViewById(R.id.register_name);
		passwordEdit = (EditText) findViewById(R.id.register_password);
		emailEdit = (EditText) findViewById(R.id.register_email);
		mobileEdit = (EditText) findViewById(R.id.register_mobile);
		resultText = (TextView) findViewById(R.id.register_result);
		registerButton = findViewById(R.id.register_button);
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		registerButton.setOnClickListener(new SimpleRegisterClickListener(this));
	}

	@Override
	public void loadData(Bundle state) {
		// Shows the registered number again when the screen loads with newNumber already set. On a
		// fresh instance newNumber is null and the result line stays as laid out.
		if (newNumber != null) {
			resultText.setText(getString(R.string.TextRegisterNumber, newNumber));
		}
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
