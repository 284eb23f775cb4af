/*
 * Dialog button listener that opens FastMonitorSettingsActivity from the parent listener's
 * activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the fast-dial settings screen from the fast-join dialog.
 */
class FastConferSettingsListener implements DialogInterface.OnClickListener {
	final FastConferClickListener parent;

	FastConferSettingsListener(FastConferClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// CLEAR_TOP reuses a settings screen already in the task and finishes the screens above
		// it. NO_USER_ACTION keeps the leaving activity's onUserLeaveHint from being called.
		parent.activity.startActivity(new Intent(parent.activity, FastMonitorSettingsActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}
}
