/*
 * Registered by MonitorPrepareActivity for the monitor reply and mobile-not-found actions; any
 * arrival clears the activity's waiting dialog, and the result code is turned into at most one
 * info message.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.audiomeeting.R;

/**
 * Ends the prepare screen's wait on the monitor reply. 519 means the monitor screen opens; a
 * refusal or an unknown mobile is shown unless the user cancelled.
 */
public class MonitorReplyReceiver extends BroadcastReceiver {
	final MonitorPrepareActivity activity;

	public MonitorReplyReceiver(MonitorPrepareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Removing the intent as sticky keeps it from being delivered again to a later
		// registration.
		activity.removeStickyBroadcast(intent);
		if (activity.waitingDialog != null) {
			activity.waitingDialog.dismiss();
			activity.waitingDialog = null;
		}
		// A missing result reads as 0; that is not 519, 611 or 11035, so it falls through to the
		// refused message.
		int result = intent.getIntExtra("result", 0);
		if (activity.cancelled || result == 519) {
			return;
		}
		int message;
		// The action is checked before the code, so a not-found notice shows its own message
		// whatever result it carries.
		if (intent.getAction().endsWith("dial.mobile.notfound")) {
			message = R.string.DialogMessageMobileNotFound;
		} else if (result == 611) {
			message = R.string.DialogMessageNotTurnOn;
		} else if (result == 11035) {
			message = R.string.DialogMessageMonitorBusy;
		} else {
			message = R.string.DialogMessageMonitorRefused;
		}
		activity.showMessage(activity.getString(message));
	}
}
