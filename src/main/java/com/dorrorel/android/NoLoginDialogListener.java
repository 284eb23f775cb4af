/*
 * Dialog click handler for the audio meeting screen. Dismiss, hang-up click and finish run in that
 * order, so the hang-up listener runs while the activity is still alive.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * The chairman is not logged in: hangs up and closes the meeting.
 */
class NoLoginDialogListener implements DialogInterface.OnClickListener {
	final AudioMeetingReceiver receiver;

	NoLoginDialogListener(AudioMeetingReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		receiver.activity.hangupButton.performClick();
		receiver.activity.finish();
	}
}
