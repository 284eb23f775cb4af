/*
 * Dialog button handler that dismisses the dialog, then finishes the meeting screen held by the
 * receiver.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Closes the meeting after the voice connection failed; the receiver has already hung up.
 */
class AvConnectFailedDialogListener implements DialogInterface.OnClickListener {
	final AudioMeetingReceiver receiver;

	AvConnectFailedDialogListener(AudioMeetingReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		receiver.activity.finish();
	}
}
