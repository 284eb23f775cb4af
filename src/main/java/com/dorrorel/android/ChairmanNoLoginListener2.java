package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Dismisses the no-login dialog, hangs up, then finishes the activity, in that order.
 */
class ChairmanNoLoginListener2 implements DialogInterface.OnClickListener {

	final MonitorActivityReceiver receiver;

	ChairmanNoLoginListener2(final MonitorActivityReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		receiver.activity.hangupButton.performClick();
		receiver.activity.finish();
	}
}
