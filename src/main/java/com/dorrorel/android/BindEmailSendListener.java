package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Binds the typed email address (type 1).
 */
class BindEmailSendListener implements View.OnClickListener {

	final BindEmailActivity activity;

	BindEmailSendListener(BindEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.bind.account");
		intent.putExtra("Account", activity.emailInput.getText().toString().trim());
		intent.putExtra("Type", 1);
		activity.sendBroadcast(intent);
	}
}
