/*
 * Handles Quit: stops InteractionService, marks the application as not started in GlobalData and
 * finishes the activity. ForceCloseListener reuses it.
 */
package com.dorrorel.android.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorrorel.android.InteractionService;

/**
 * Confirms Quit: stops the service, which shuts the engine down, and closes the screen.
 */
public class QuitListener implements DialogInterface.OnClickListener {

	private final BaseActivity activity;

	public QuitListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.stopService(new Intent(activity, InteractionService.class));
		activity.globalData.started = false;
		activity.finish();
	}
}
