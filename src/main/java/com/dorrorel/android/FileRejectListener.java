/*
 * Reject button listener that broadcasts file.reject.self with no extras and closes the prompt.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Refuses the incoming file.
 */
class FileRejectListener implements View.OnClickListener {
	final FileComeActivity activity;

	FileRejectListener(FileComeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.file.reject.self"));
		activity.finish();
	}
}
