/*
 * Handles the conference microphone toggle. Turning it on marks the user as speaking, unchecks the
 * camera toggle so audio and video speaking stay exclusive, and broadcasts a monitor test. Turning
 * it off clears speaking and sends stopspeak; a chairman sends allowspeak first.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.util.Logger;

class ConferenceAudioToggleListener implements View.OnClickListener {
    final ConferenceActivity activity;

    ConferenceAudioToggleListener(ConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isSpeaker = activity.micToggle.isChecked();
        // videoOn is cleared in both branches, since this toggle only ever speaks with audio.
        activity.videoOn = false;
        activity.handler.post(activity.refreshRunnable);
        if (isSpeaker) {
            activity.speaking = true;

            // speakToggle is enabled and checked in both branches; setChecked does not fire click
            // listeners, so no click handler runs from this change.
            activity.speakToggle.setEnabled(true);
            activity.speakToggle.setChecked(true);
            activity.cameraToggle.setChecked(false);
            final Intent Monitor = new Intent("com.dorrorel.android.audiomeeting.msg.Monitor.test");
            activity.sendBroadcast(Monitor);
            activity.videoSpeaking = false;
        } else {
            activity.speaking = false;
            activity.speakToggle.setEnabled(true);
            activity.speakToggle.setChecked(true);
            if (activity.getIntent().getBooleanExtra("IsChairman", false)) {
                final Intent allowspeak = new Intent("com.dorrorel.android.audiomeeting.msg.Office.allowspeak");
                activity.sendBroadcast(allowspeak);
                Logger.info("CONFERENCE", "isChairman audio stopspeak......");
            }
            final Intent stopsend = new Intent("com.dorrorel.android.audiomeeting.msg.Office.stopspeak");
            activity.sendBroadcast(stopsend);
        }
    }
}
