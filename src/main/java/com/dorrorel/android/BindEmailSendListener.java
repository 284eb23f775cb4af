/*
 * Click handler that checks the email field and sends it as a bind broadcast.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Binds the typed email address (type 1); a text that is no address is not sent.
 */
class BindEmailSendListener implements View.OnClickListener {

	final BindEmailActivity activity;

	BindEmailSendListener(BindEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String email = activity.emailInput.getText().toString().trim();
		// the address pattern the account list reads emails by
		if (!email.matches("[0-9a-zA-Z]+[0-9a-zA-Z_]*@[0-9a-zA-Z]+(\\.[0-9a-zA-Z]+)+"))
			return;
		Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.bind.account");
		intent.putExtra("Account", email);
		intent.putExtra("Type", 1);
		activity.sendBroadcast(intent);
	}
}
