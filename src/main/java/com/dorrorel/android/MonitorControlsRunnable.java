/*
 * Reads the activity's flags on every run, so it must run again after they change. stopMonitoring
 * and init post it, and loadData runs it directly. The snapshot button is enabled whenever the
 * video is connected.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * Shows the camera controls only while connected with control granted.
 */
class MonitorControlsRunnable implements Runnable {
	final MonitorActivity activity;

	MonitorControlsRunnable(MonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.controlsView.setVisibility(activity.videoConnected && activity.canControl
				? View.VISIBLE : View.GONE);
		activity.snapshotButton.setEnabled(activity.videoConnected);
	}
}
