/*
 * Runnable form of BaseActivity.refreshUI, so the rebuild can be posted to a handler.
 */
package com.dorrorel.android.util;

/**
 * Rebuilds the screen after a configuration change.
 */
public class OrientationRunnable implements Runnable {

	private final BaseActivity activity;

	public OrientationRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshUI();
	}
}
