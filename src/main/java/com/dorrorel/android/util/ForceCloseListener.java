/*
 * Handles the enabled Force close button. It cancels the pending countdown, clears the dialog from
 * BaseActivity's shared fields, then runs the same steps as QuitListener.
 */
package com.dorrorel.android.util;

import android.content.DialogInterface;

/**
 * The logout dialog's Force close button: stops waiting for the logout reply and quits.
 */
public class ForceCloseListener implements DialogInterface.OnClickListener {

	private final BaseActivity activity;

	public ForceCloseListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancels LogoutRunnable's next tick before the dialog goes away.
		activity.handler.removeCallbacks(activity.logoutRunnable);
		if (activity.logoutDialog != null) {
			activity.logoutDialog.dismiss();
			activity.logoutDialog = null;
		}
		new QuitListener(activity).onClick(dialog, which);
	}
}
