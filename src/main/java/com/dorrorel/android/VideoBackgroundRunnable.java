/*
 * Sets the conference video layout's background drawable when run, reaching the activity through
 * the ConferenceVideoTask it was built with.
 */
package com.dorrorel.android;

import com.dorrorel.android.audiomeeting.R;

class VideoBackgroundRunnable implements Runnable {
    final ConferenceVideoTask task;

    VideoBackgroundRunnable(ConferenceVideoTask conference) {
        task = conference;
    }

    @Override
    public void run() {
        task.activity.videoLayout.setBackgroundResource(R.drawable.videobackground);
    }
}
