/*
 * Turns conference video on or off from speakToggle's checked state, broadcasting openvideo or
 * closevideo and recording the choice in videoOn.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ConferenceVideoToggleListener implements View.OnClickListener {
    final ConferenceActivity activity;

    ConferenceVideoToggleListener(ConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A compound button toggles before its click listener runs, so checked means the user just
        // switched video on; refreshRunnable is posted either way.
        boolean isChecked = activity.speakToggle.isChecked();
        activity.handler.post(activity.refreshRunnable);
        if (isChecked) {
            activity.videoOn = true;
            final Intent openvideo = new Intent("com.dorrorel.android.audiomeeting.msg.Office.openvideo");
            activity.sendBroadcast(openvideo);
        } else {
            activity.videoOn = false;
            final Intent closevideo = new Intent("com.dorrorel.android.audiomeeting.msg.Office.closevideo");
            activity.sendBroadcast(closevideo);
        }
    }
}
