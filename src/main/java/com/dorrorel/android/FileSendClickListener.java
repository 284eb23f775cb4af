/*
 * Click listener that broadcasts file.send with the trimmed path and contact, then closes the
 * form.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Asks the service to send the chosen file and closes the form.
 */
class FileSendClickListener implements View.OnClickListener {
	final FileSendActivity activity;

	FileSendClickListener(FileSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both values are trimmed, and empty values are sent as they are; this listener does no
		// check.
		activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.file.send")
				.putExtra("Path", activity.pathEdit.getText().toString().trim())
				.putExtra("Contact", activity.contactEdit.getText().toString().trim()));
		activity.finish();
	}
}
