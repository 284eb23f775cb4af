/*
 * A Runnable that hands a VideoBackgroundRunnable, built around itself, to the activity's UI
 * thread.
 */
package com.dorrorel.android;

/** Puts the conference's video background back on the UI thread. */
class ConferenceVideoTask implements Runnable {
    final ConferenceActivity activity;

    ConferenceVideoTask(ConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // runOnUiThread runs it at once when already on the UI thread; otherwise it posts it.
        activity.runOnUiThread(new VideoBackgroundRunnable(this));
    }
}
