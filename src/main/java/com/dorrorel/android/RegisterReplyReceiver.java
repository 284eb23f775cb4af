/*
 * Handles both replies SimpleRegisterActivity listens for: the registration reply and, after a
 * successful one, the reply to the direct login it triggers. newNumber links the two steps. It is
 * set only on a 503 registration reply, and login replies are ignored while it is null.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrorel.android.audiomeeting.R;

/**
 * 503 shows the new number and logs it in; 504 (or 33333) says the registration failed. The
 * login that follows a registration saves the credentials and goes home.
 */
class RegisterReplyReceiver extends BroadcastReceiver {

	final SimpleRegisterActivity activity;

	RegisterReplyReceiver(SimpleRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing result reads as 0, which is neither 503 nor 50014, so it counts as a failure
		// in both branches.
		int result = intent.getIntExtra("result", 0);
		if (intent.getAction().equals("com.dorrorel.android.audiomeeting.msg.register.reply")) {
			if (result == 503) {
				activity.newNumber = intent.getStringExtra("Tv2tel");
				activity.resultText.setText(activity.getString(R.string.TextRegisterNumber, activity.newNumber));

				Bundle bundle = new Bundle();
				bundle.putString("Tv2tel", activity.newNumber);
				bundle.putString("Password", activity.sentPassword);
				// Bind is true when the mobile field holds any text at this moment; it is read
				// from the form, not from what was sent.
				bundle.putBoolean("Bind", activity.mobileEdit.getText().length() > 0);
				Intent login = new Intent("com.dorrorel.android.audiomeeting.msg.register.directlogin");
				login.putExtras(bundle);
				activity.sendBroadcast(login);
			} else {
				activity.resultText.setText(activity.getString(R.string.TextRegisterFailed, result));
			}
		} else if (activity.newNumber != null) {
			if (result == 50014) {
				// The fixed network value 2 is saved, not one chosen on a form.
				SimpleLoginActivity.saveLogin(activity, activity.newNumber, activity.sentPassword, 2);
				Intent home = new Intent(activity, MainActivity.class);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				activity.startActivity(home);
				activity.finish();
			} else {
				activity.resultText.setText(activity.getString(R.string.TextLoginFailed, result));
			}
		}
	}
}
