/*
 * Dialog button handler that only dismisses the dialog; unlike cancel(), dismissing does not
 * trigger a cancel listener.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final MonitorPrepareActivity activity;
	
	DismissClickListener(MonitorPrepareActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
