/*
 * Click handler for the meeting's hangup button. It sends a leave message for the user's role,
 * then a hangup.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Leaves the meeting (as chairman or as joiner) and hangs up; the hangup comes back to
 * AudioMeetingReceiver, which closes the screen.
 */
class AudioMeetingHangupListener implements View.OnClickListener {
	final AudioMeetingActivity activity;

	AudioMeetingHangupListener(AudioMeetingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The IsChairman extra of the intent that opened the screen picks the leave message; if
		// the extra is missing, the user counts as a joiner.
		if (activity.getIntent().getBooleanExtra("IsChairman", false)) {
			activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.audiomeeting.chairman.selfleave"));
		} else {
			activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.audiomeeting.joiner.selfleave"));
		}
		// Sent after the leave message for either role, so leaving always goes out before hanging
		// up.
		activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.talk.hangup"));
	}
}
