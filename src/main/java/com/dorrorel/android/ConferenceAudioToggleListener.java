package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.util.LogUtil;

class ConferenceAudioToggleListener implements View.OnClickListener {
    final ConferenceActivity activity;

    ConferenceAudioToggleListener(ConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isSpeaker = activity.audioSpeakButton.isChecked();
        activity.videoOn = false;
        activity.handler.post(activity.refreshRunnable);
        if (isSpeaker) {
            activity.speaking = true;

            activity.videoButton.setEnabled(true);
            activity.videoButton.setChecked(true);
            activity.videoSpeakButton.setChecked(false);
            final Intent Monitor = new Intent("com.dorrorel.android.audiomeeting.msg.Monitor.test");
            activity.sendBroadcast(Monitor);
            activity.videoSpeaking = false;
        } else {
            activity.speaking = false;
            activity.videoButton.setEnabled(true);
            activity.videoButton.setChecked(true);
            if (activity.getIntent().getBooleanExtra("IsChairman", false)) {
                final Intent allowspeak = new Intent("com.dorrorel.android.audiomeeting.msg.Office.allowspeak");
                activity.sendBroadcast(allowspeak);
                LogUtil.info("CONFERENCE", "isChairman audio stopspeak......");
            }
            final Intent stopsend = new Intent("com.dorrorel.android.audiomeeting.msg.Office.stopspeak");
            activity.sendBroadcast(stopsend);
        }
    }
}
