/*
 * Click listener that broadcasts the single action string it was built with. MonitorActivity
 * builds one for closer and one for farther.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Sends one camera control request (closer or farther).
 */
class MonitorControlListener implements View.OnClickListener {
	final MonitorActivity activity;
	private final String action;

	MonitorControlListener(MonitorActivity activity, String action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new Intent(action));
	}
}
