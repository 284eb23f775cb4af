/*
 * Sends the registration form as a broadcast and clears the previous result line before the reply
 * arrives.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Sends the registration the service reads.
 */
class SimpleRegisterClickListener implements View.OnClickListener {

	final SimpleRegisterActivity activity;

	SimpleRegisterClickListener(SimpleRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The password is kept untrimmed on the activity because the receiver reuses it for the
		// follow-up login and for saveLogin; name, email and mobile are trimmed.
		activity.sentPassword = activity.passwordEdit.getText().toString();
		activity.resultText.setText("");

		Bundle bundle = new Bundle();
		bundle.putString("Name", activity.nameEdit.getText().toString().trim());
		bundle.putString("Password", activity.sentPassword);
		bundle.putString("Email", activity.emailEdit.getText().toString().trim());
		bundle.putString("Mobile", activity.mobileEdit.getText().toString().trim());
		Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.register");
		intent.putExtras(bundle);
		activity.sendBroadcast(intent);
	}
}
