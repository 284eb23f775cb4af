/*
 * Handles the conference camera toggle. Checking it starts video speaking: it sets speaking and
 * videoOn, checks speakToggle, unchecks the microphone toggle, posts videoSpeakRunnable and
 * broadcasts a monitor test. Unchecking clears those flags, unchecks speakToggle and sends
 * stopspeak, followed by allowspeak when the screen was opened with IsChairman.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.util.Logger;

class ConferenceMonitorToggleListener implements View.OnClickListener {
    final ConferenceActivity activity;

    ConferenceMonitorToggleListener(ConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isSpeaker = activity.cameraToggle.isChecked();
        // refreshRunnable is posted whichever way the toggle moved.
        activity.handler.post(activity.refreshRunnable);
        if (isSpeaker) {
            activity.speaking = true;
            activity.videoOn = true;
            activity.speakToggle.setEnabled(true);
            activity.speakToggle.setChecked(true);

            // Unchecking the microphone toggle keeps audio and video speaking mutually exclusive,
            // mirroring the microphone handler.
            activity.micToggle.setChecked(false);
            activity.videoSpeaking = true;
            activity.handler.post(activity.videoSpeakRunnable);
            final Intent Monitor = new Intent("com.dorrorel.android.audiomeeting.msg.Monitor.test");
            activity.sendBroadcast(Monitor);
        } else {
            activity.speaking = false;
            activity.videoOn = false;
            activity.speakToggle.setEnabled(true);
            // Unlike the microphone handler, this branch unchecks speakToggle and sends stopspeak
            // before allowspeak.
            activity.speakToggle.setChecked(false);
            final Intent stopsend = new Intent("com.dorrorel.android.audiomeeting.msg.Office.stopspeak");
            activity.sendBroadcast(stopsend);
            if (activity.getIntent().getBooleanExtra("IsChairman", false)) {
                final Intent allowspeak = new Intent("com.dorrorel.android.audiomeeting.msg.Office.allowspeak");
                activity.sendBroadcast(allowspeak);
                Logger.info("CONFERENCE", "isChairman video stopspeak......");
            }
            Logger.info("CONFERENCE", "isvideo stopspeak......");
        }
    }
}
