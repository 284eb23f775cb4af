/*
 * OK button of the "monitor closed" dialog: it dismisses the dialog and finishes the receiver's
 * MonitorActivity, the same end result as CancelFinishListener gives on cancel.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class ConfirmFinishListener implements DialogInterface.OnClickListener {

	final MonitorActivityReceiver receiver;

	ConfirmFinishListener(final MonitorActivityReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		receiver.activity.finish();
	}
}
