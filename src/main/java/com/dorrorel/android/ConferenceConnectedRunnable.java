/*
 * Runs once the link is up. It starts the clock, has the video background put back, and refreshes
 * the pictures, in that order.
 */
package com.dorrorel.android;

/**
 * Starts the conference clock once the link is up, puts the video background up and refreshes the
 * pictures.
 */
class ConferenceConnectedRunnable implements Runnable {
	final ConferenceActivity activity;

	ConferenceConnectedRunnable(ConferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.callChronometer.start();
		new ConferenceVideoTask(activity).run();
		// Run directly rather than posted, so the refresh happens at once on the caller's thread.
		activity.refreshRunnable.run();
	}
}
