/*
 * Snapshot button handler; each click builds a new SnapshotTask, because an AsyncTask instance can
 * run only once.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * Saves the current frame in the background.
 */
class MonitorSnapshotListener implements View.OnClickListener {
	final MonitorActivity activity;

	MonitorSnapshotListener(MonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new SnapshotTask(activity).execute();
	}
}
