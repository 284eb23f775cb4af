/*
 * Entry screen that connects the login and register buttons and a feedback text span to listeners
 * built with this activity. onDestroy reads exitReason to decide whether leaving this screen also
 * stops InteractionService and clears globalData.started.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * The entry screen before any login: login, register or feedback.
 */
public class FirstActivity extends BaseActivity {

	/** 1 when the user moved on to login or register; 0 when the screen was left otherwise. */
	int exitReason = 0;

	private View loginButton;

	private View registerButton;

	private TextView feedbackText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.first_activity);
	}

	@Override
	public void onDestroy() {
		// leaving the entry screen without logging in quits the app
		if (exitReason == 0 && isFinishing()) {
			stopService(new Intent(this, InteractionService.class));
			globalData.started = false;
		}
		super.onDestroy();
	}

	@Override
	public void setupViews() {
		loginButton = findViewById(R.id.first_login);
		registerButton = findViewById(R.id.first_register);
		feedbackText = (TextView) findViewById(R.id.first_feedback);
	}

	@Override
	public void bindViews() {
		// One FirstFeedbackSpan covers the whole text, from 0 to its length, so a tap anywhere on
		// it reaches the span.
		SpannableString text = new SpannableString(feedbackText.getText());
		text.setSpan(new FirstFeedbackSpan(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		feedbackText.setText(text);
		// Click spans only get taps when the TextView uses LinkMovementMethod.
		feedbackText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void setupListeners() {
		loginButton.setOnClickListener(new FirstLoginClickListener(this));
		registerButton.setOnClickListener(new FirstRegisterClickListener(this));
	}

	@Override
	public void loadData(Bundle state) {
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
