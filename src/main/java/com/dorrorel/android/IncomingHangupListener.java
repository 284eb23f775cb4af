/*
 * Broadcasts the talk-hangup action and disables both accept buttons so the call cannot be
 * accepted afterwards; this listener leaves the screen open.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class IncomingHangupListener implements View.OnClickListener
{
    private final IncomingCallActivity activity;

    IncomingHangupListener(IncomingCallActivity activity)
    {
	this.activity = activity;
    }

    public void onClick(View view) {
	this.activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.talk.hangup"));
	this.activity.acceptButton.setEnabled(false);
	this.activity.audioAcceptButton.setEnabled(false);
    }
};
