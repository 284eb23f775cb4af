/*
 * Close button of the prepare screen: it dismisses the waiting dialog if that dialog is showing,
 * then finishes the activity.
 */
package com.dorrorel.android;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {

	final MonitorPrepareActivity activity;

	CloseActivityClickListener(MonitorPrepareActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// Clearing the reference as well as dismissing means later null checks on waitingDialog no
		// longer see a closed dialog.
		if (activity.waitingDialog != null && activity.waitingDialog.isShowing()) {
			activity.waitingDialog.dismiss();
			activity.waitingDialog = null;
		}
		activity.finish();
	}
}
