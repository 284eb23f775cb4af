/*
 * Opens MonitorSettingsActivity from the prepare screen. CLEAR_TOP brings an existing instance
 * forward by closing the activities above it, and NO_USER_ACTION keeps the user-leaving callback
 * from firing on this screen.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {

	final MonitorPrepareActivity activity;
	
	SettingsClickListener(MonitorPrepareActivity a) {
		activity = a;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				MonitorSettingsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(intent);
	}
}
