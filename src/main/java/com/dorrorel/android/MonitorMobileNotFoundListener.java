/*
 * Click handler for the mobile-not-found dialog on the monitor screen, holding the receiver only
 * to reach its activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, hangs up, then finishes the activity, in that order.
 */
class MonitorMobileNotFoundListener implements DialogInterface.OnClickListener {

	final MonitorActivityReceiver receiver;

	MonitorMobileNotFoundListener(final MonitorActivityReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// performClick runs the hang-up button's own listener, so the session ends the same way as
		// a user tap.
		receiver.activity.hangupButton.performClick();
		receiver.activity.finish();
	}
}
