/*
 * Drives the logout dialog's countdown: each run labels the positive button, decrements
 * BaseActivity's logoutCountdown and reposts itself one second later until the count reaches 0.
 */
package com.dorrorel.android.util;

import android.content.DialogInterface;
import android.widget.Button;

import com.dorrorel.android.audiomeeting.R;

/**
 * Counts down once a second on the logout dialog and then enables Force close.
 */
public class LogoutRunnable implements Runnable {

	private final BaseActivity activity;

	public LogoutRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Ends the chain once the dialog is gone or hidden, so dismissing the dialog stops the
		// countdown.
		if (activity.logoutDialog == null || !activity.logoutDialog.isShowing()) {
			return;
		}
		Button button = activity.logoutDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		String label = activity.getString(R.string.DialogButtonForceClose);
		if (activity.logoutCountdown > 0) {
			// For example, with a count of 3 the button reads label (3), then (2), then (1); the
			// fourth run shows the plain label and enables the button.
			button.setText(label + " (" + activity.logoutCountdown + ")");
			activity.logoutCountdown--;
			activity.handler.postDelayed(this, 1000);
		} else {
			button.setText(label);
			button.setEnabled(true);
		}
	}
}
