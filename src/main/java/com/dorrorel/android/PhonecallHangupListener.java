/*
 * Hang-up button handler: it broadcasts the talk hangup action and disables the pressed button, so
 * further taps send no more requests.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Ends the call; the screen closes on the hangup broadcast it receives back.
 */
class PhonecallHangupListener implements View.OnClickListener {
	final PhonecallActivity activity;

	PhonecallHangupListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.talk.hangup"));
		v.setEnabled(false);
	}
}
