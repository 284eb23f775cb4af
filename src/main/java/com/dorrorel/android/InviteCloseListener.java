/*
 * Click listener that finishes the InviteActivity it was built with.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * Closes the invitation screen.
 */
class InviteCloseListener implements View.OnClickListener {
	final InviteActivity activity;

	InviteCloseListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
