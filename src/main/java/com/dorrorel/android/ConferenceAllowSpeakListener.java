/*
 * Click handler for the chairman's allow-speak switch. It reads the switch's new state and
 * broadcasts either allowspeak or forbidspeak.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * The chairman's switch: allows or forbids the members to speak.
 */
class ConferenceAllowSpeakListener implements View.OnClickListener {
	final ConferenceActivity activity;

	ConferenceAllowSpeakListener(ConferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A CompoundButton toggles before its click listener runs, so checked here means the
		// chairman has just turned speaking on.
		if (activity.allowSpeakToggle.isChecked()) {
			activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.Office.allowspeak"));
		} else {
			activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.Office.forbidspeak"));
		}
	}
}
