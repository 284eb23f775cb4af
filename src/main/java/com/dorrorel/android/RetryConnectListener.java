/*
 * OK button of the dialog shown for connect result 40104: it runs the hang-up button's handler
 * through performClick and then finishes the MonitorActivity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class RetryConnectListener implements DialogInterface.OnClickListener {

	final MonitorActivityReceiver receiver;

	RetryConnectListener(final MonitorActivityReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		receiver.activity.hangupButton.performClick();
		receiver.activity.finish();
	}
}
