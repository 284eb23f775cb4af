/*
 * Broadcasts the accept action, adding audio=true only when the audio-accept button was the one
 * clicked. It then disables both accept buttons so a second accept cannot be sent.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class IncomingAcceptListener implements View.OnClickListener
{
    final private IncomingCallActivity activity;

    IncomingAcceptListener(IncomingCallActivity activity)
    {
	this.activity = activity;
    }

    public void onClick(View view) {
	Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.call.accept");

	if (view == this.activity.audioAcceptButton) {
	    intent.putExtra("audio", true);
	}
	this.activity.sendBroadcast(intent);
	this.activity.acceptButton.setEnabled(false);
	this.activity.audioAcceptButton.setEnabled(false);
    }
};
