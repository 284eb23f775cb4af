/*
 * A stop button handler that broadcasts the file cancel-self action and closes the screen at once,
 * without waiting for any reply.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class FileTransferStopListener implements View.OnClickListener
{
    private final FileTransferActivity activity;

    FileTransferStopListener(FileTransferActivity activity)
    {
	this.activity = activity;
    }

    public void onClick(View view) {
	Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.file.cancel.self");

	this.activity.sendBroadcast(intent);
	this.activity.finish();
    }
};
