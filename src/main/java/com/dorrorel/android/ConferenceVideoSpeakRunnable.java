/*
 * Turns on this side's display for speaking with video.
 */
package com.dorrorel.android;

/**
 * Turns this side's picture on for speaking with video.
 */
class ConferenceVideoSpeakRunnable implements Runnable {
	final ConferenceActivity activity;

	ConferenceVideoSpeakRunnable(ConferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.displayEnabled = true;
		// displayEnabled is recorded even before the link is up, but SetDisplay is only called
		// once avConnected is true.
		if (activity.avConnected) {
			activity.SetDisplay(true);
		}
	}
}
