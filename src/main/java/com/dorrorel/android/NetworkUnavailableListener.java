/*
 * Click handler on the main screen that opens NetworkUnavailableActivity. setFlags replaces any
 * existing flags with CLEAR_TOP, which reuses an instance already in the task, and NO_USER_ACTION.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class NetworkUnavailableListener implements View.OnClickListener {

	final MonitorMainActivity activity;

	NetworkUnavailableListener(final MonitorMainActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,
				NetworkUnavailableActivity.class).setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}
}
