/*
 * Click handler that turns the number field into a bind broadcast.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Binds the typed mobile number (type 2).
 */
class BindAccountSendListener implements View.OnClickListener {

	final BindAccountActivity activity;

	BindAccountSendListener(BindAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.bind.account");
		// Only surrounding spaces are removed; an empty field is still sent, as an empty Account.
		intent.putExtra("Account", activity.numberInput.getText().toString().trim());
		intent.putExtra("Type", 2);
		activity.sendBroadcast(intent);
	}
}
