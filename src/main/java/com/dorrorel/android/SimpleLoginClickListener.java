/*
 * Reads the login form, records what it sends on the activity for the reply handler, and sends the
 * request as a sticky broadcast.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Sends the login the service reads: userId, userPwd and the network index.
 */
class SimpleLoginClickListener implements View.OnClickListener {

	final SimpleLoginActivity activity;

	SimpleLoginClickListener(SimpleLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only the user id is trimmed; the password is sent exactly as typed, spaces included.
		activity.sentUserId = activity.userIdEdit.getText().toString().trim();
		activity.sentPassword = activity.passwordEdit.getText().toString();
		activity.sentNetwork = activity.networkSpinner.getSelectedItemPosition();

		Bundle bundle = new Bundle();
		bundle.putString("userId", activity.sentUserId);
		bundle.putString("userPwd", activity.sentPassword);
		bundle.putInt("network", activity.sentNetwork);
		Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.login");
		intent.putExtras(bundle);
		// Because the broadcast is sticky, a receiver registered later still gets the last login
		// request.
		activity.sendStickyBroadcast(intent);
	}
}
