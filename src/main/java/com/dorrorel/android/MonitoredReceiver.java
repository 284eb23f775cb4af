package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the watched-device screen when the monitoring ends or is hung up.
 */
public class MonitoredReceiver extends BroadcastReceiver {
	final MonitoredActivity activity;

	public MonitoredReceiver(MonitoredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
