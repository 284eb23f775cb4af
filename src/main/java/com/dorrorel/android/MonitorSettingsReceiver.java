/*
 * Runs on each require.reply broadcast while the settings screen is registered for it.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fills the monitor settings form with the values the service reports.
 */
public class MonitorSettingsReceiver extends BroadcastReceiver {
	final MonitorSettingsActivity activity;

	public MonitorSettingsReceiver(MonitorSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing Enable extra leaves the box unchecked, and a missing password gives null text,
		// which the EditText shows as empty.
		activity.enableCheck.setChecked(intent.getBooleanExtra("Enable", false));
		activity.passwordEdit.setText(intent.getStringExtra("Password"));
	}
}
