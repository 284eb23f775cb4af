/*
 * Click listener that only broadcasts Monitor.hangup and stops nothing itself. Closing relies on
 * MonitorActivityReceiver, which MonitorActivity registers for that action.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Ends the monitoring; the screen's receiver gets the same broadcast and closes it.
 */
class MonitorHangupListener implements View.OnClickListener {
	final MonitorActivity activity;

	MonitorHangupListener(MonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.Monitor.hangup"));
	}
}
