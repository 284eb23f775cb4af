/*
 * Dialog button handler that dismisses the dialog and then finishes the activity held by the
 * AudioMeetingReceiver it was built with.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Closes the meeting after this member was kicked; the receiver has already hung up.
 */
class KickedDialogListener implements DialogInterface.OnClickListener {
	final AudioMeetingReceiver receiver;

	KickedDialogListener(AudioMeetingReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		receiver.activity.finish();
	}
}
