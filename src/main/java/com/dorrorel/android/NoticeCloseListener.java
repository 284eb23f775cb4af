/*
 * Takes any Activity, so every notice screen can share it; a click only calls finish.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.view.View;

/**
 * Closes a notice screen.
 */
class NoticeCloseListener implements View.OnClickListener {

	final Activity activity;

	NoticeCloseListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
