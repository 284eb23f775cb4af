/*
 * Hangup button handler. It sets hangingUp so that end-of-talk handling simply closes the screen,
 * broadcasts the hangup action, and makes the button unclickable so it cannot be sent twice.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class HangupClickListener implements View.OnClickListener {
    final OutgoingCallActivity activity;

    HangupClickListener(OutgoingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hangingUp = true;
        activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.talk.hangup"));
        activity.hangupButton.setClickable(false);
    }
}
