/*
 * Dialog button handler that cancels the dialog rather than dismissing it, so any cancel listener
 * registered on that dialog also runs.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final MonitorPrepareActivity activity;
	
	CancelDialogListener(MonitorPrepareActivity a) {
		activity = a;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
