/*
 * A loop thread that asks for one video view to be redrawn about every 66 ms, but only while the
 * activity's link is up.
 */
package com.dorrorel.android;

/**
 * Redraws one of the conference pictures from its receive buffer about 15 times a second until
 * interrupted.
 */
class ConferenceReceiveThread extends Thread {
	final ConferenceActivity activity;
	private final boolean second;

	ConferenceReceiveThread(ConferenceActivity activity, boolean second) {
		this.activity = activity;
		this.second = second;
	}

	@Override
	public void run() {
		while (!isInterrupted()) {
			// postInvalidate is used because this is not the UI thread; nothing is redrawn before
			// avConnected is true.
			if (activity.avConnected) {
				(second ? activity.videoView2 : activity.videoView).postInvalidate();
			}
			try {
				// An interrupt during the sleep clears the interrupted flag, so the catch must
				// return; otherwise the loop test would never see the interrupt.
				sleep(66);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
