/*
 * Accept button listener for the incoming-file prompt. It builds the save path and sends it to the
 * service by broadcast, then closes the prompt.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

import java.io.File;

/**
 * Takes the incoming file into the app's files folder; the service opens the transfer screen.
 */
class FileAcceptListener implements View.OnClickListener {
	final FileComeActivity activity;

	FileAcceptListener(FileComeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The FileName extra from the launching intent is used as the child name under the app's
		// external files directory.
		File file = new File(activity.getExternalFilesDir(null), activity.getIntent().getStringExtra("FileName"));
		// The path travels only in this broadcast, and finish closes the prompt right after.
		activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.file.accept.self")
				.putExtra("Path", file.getPath()));
		activity.finish();
	}
}
