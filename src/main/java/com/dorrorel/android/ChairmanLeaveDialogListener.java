/*
 * Click handler for the notice shown when the chairman has left the meeting.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * The chairman left: hangs up and closes the meeting.
 */
class ChairmanLeaveDialogListener implements DialogInterface.OnClickListener {
	final AudioMeetingReceiver receiver;

	ChairmanLeaveDialogListener(AudioMeetingReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// performClick runs the same hangup listener a user tap would, and this happens before
		// finish closes the activity.
		receiver.activity.hangupButton.performClick();
		receiver.activity.finish();
	}
}
