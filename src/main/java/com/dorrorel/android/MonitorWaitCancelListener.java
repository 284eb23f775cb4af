/*
 * Cancel handler for the monitor screen's connecting dialog; it ends the session by clicking the
 * hang-up button, so that button's listener does the work.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Backing out of the connecting indicator hangs up.
 */
class MonitorWaitCancelListener implements DialogInterface.OnCancelListener {
	final MonitorActivity activity;

	MonitorWaitCancelListener(MonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.hangupButton.performClick();
	}
}
