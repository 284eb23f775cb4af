/*
 * A click on the conference hangup button only sends the talk.hangup broadcast; it changes no
 * state itself.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Hangs up; the hangup comes back to ConferenceMessageReceiver, which leaves the conference and
 * closes the screen.
 */
class ConferenceHangupListener implements View.OnClickListener {
	final ConferenceActivity activity;

	ConferenceHangupListener(ConferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// talk.hangup is one of ConferenceActivity.ACTIONS, so this screen's own receiver gets the
		// broadcast as well.
		activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.talk.hangup"));
	}
}
