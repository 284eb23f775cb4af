/*
 * Positive button of the fast-dial dialog: it opens FastMonitorSettingsActivity. CLEAR_TOP reuses
 * an instance already in the task by closing the activities above it, and NO_USER_ACTION
 * suppresses the user-leaving callback on the current screen.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class FastMonitorSettingsListener implements DialogInterface.OnClickListener {

	final FastMonitorClickListener parent;

	FastMonitorSettingsListener(final FastMonitorClickListener p) {
		parent = p;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity
				.startActivity(new Intent(parent.activity,
						FastMonitorSettingsActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}
}
