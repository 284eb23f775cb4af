/*
 * Click handler for the save button on the monitor settings form.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Sends the monitor permission and password to the service and closes the form.
 */
class MonitorSettingsSaveListener implements View.OnClickListener {
	final MonitorSettingsActivity activity;

	MonitorSettingsSaveListener(MonitorSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.Monitor.settings");
		intent.putExtra("Enable", activity.enableCheck.isChecked());
		// Leading and trailing spaces are dropped before sending, so " ab " is sent as "ab".
		intent.putExtra("Password", activity.passwordEdit.getText().toString().trim());
		activity.sendBroadcast(intent);
		// The form closes at once without waiting for any reply.
		activity.finish();
	}
}
