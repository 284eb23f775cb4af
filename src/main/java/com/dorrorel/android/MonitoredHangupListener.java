/*
 * Hang-up button handler for the watched device; it sends the hangup action and does not touch the
 * activity itself.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Stops being watched; the screen closes on the broadcast it receives back.
 */
class MonitoredHangupListener implements View.OnClickListener {
	final MonitoredActivity activity;

	MonitoredHangupListener(MonitoredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.Monitor.hangup"));
	}
}
