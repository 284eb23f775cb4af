/*
 * Dialog button handler that dismisses the dialog and then finishes the activity held by the
 * AudioMeetingReceiver it was built with.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Closes the meeting when it is full; the receiver has already hung up.
 */
class MeetingFullDialogListener implements DialogInterface.OnClickListener {
	final AudioMeetingReceiver receiver;

	MeetingFullDialogListener(AudioMeetingReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		receiver.activity.finish();
	}
}
