/*
 * Receiver owned by MonitoredActivity and registered there for the end, hangup and control
 * actions.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the watched-device screen when the monitoring ends or is hung up; answers the watcher's
 * control request by granting it (ability 1).
 */
public class MonitoredReceiver extends BroadcastReceiver {
	final MonitoredActivity activity;

	public MonitoredReceiver(MonitoredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The control action is checked first and returns early, so every other registered action,
		// end or hangup, closes the screen.
		if (intent.getAction().endsWith("monitor.set.control")) {
			activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.monitor.set.control.reply")
					.putExtra("Ability", 1));
			return;
		}
		activity.finish();
	}
}
