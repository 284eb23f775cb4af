/*
 * Click handler that opens NetworkUnavailableActivity from a BaseActivity.
 */
package com.dorrorel.android.util;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.NetworkUnavailableActivity;

/**
 * The title banner shown while the network is off: opens the network notice.
 */
public class NetworkCheckListener implements View.OnClickListener {

	private final BaseActivity activity;

	public NetworkCheckListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, NetworkUnavailableActivity.class);
		// CLEAR_TOP reuses a notice screen already in the task by clearing the activities above
		// it. NO_USER_ACTION keeps the current screen's onUserLeaveHint from firing.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(intent);
	}
}
