/*
 * Works out chairmanSpeaks again and reapplies the second picture's visibility from the activity's
 * current fields.
 */
package com.dorrorel.android;

/**
 * Brings the pictures in line with the speak and video switches.
 */
class ConferenceRefreshRunnable implements Runnable {
	final ConferenceActivity activity;

	ConferenceRefreshRunnable(ConferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// True only on a chairman's screen while speaking is set; a missing IsChairman extra makes
		// it false.
		activity.chairmanSpeaks = activity.getIntent().getBooleanExtra("IsChairman", false) && activity.speaking;
		activity.applyVideoMode(activity.videoMode);
	}
}
