/*
 * Runs when a dialog is cancelled by the back key or a touch outside it: it dismisses the dialog
 * and finishes the receiver's MonitorActivity, so cancelling ends the screen just as OK does.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {

	final MonitorActivityReceiver receiver;

	CancelFinishListener(final MonitorActivityReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		receiver.activity.finish();
	}
}
