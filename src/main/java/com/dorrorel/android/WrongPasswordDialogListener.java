/*
 * Dialog button handler that dismisses the dialog, clicks the meeting activity's hang-up button in
 * code, then finishes that activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Wrong meeting password: hangs up and closes the meeting.
 */
class WrongPasswordDialogListener implements DialogInterface.OnClickListener {
	final AudioMeetingReceiver receiver;

	WrongPasswordDialogListener(AudioMeetingReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// performClick runs the button's own listener, so hanging up takes the same path as a
		// user's tap.
		receiver.activity.hangupButton.performClick();
		receiver.activity.finish();
	}
}
