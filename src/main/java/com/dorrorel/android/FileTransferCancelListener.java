/*
 * Finishes the file-transfer screen when the dialog is cancelled; unlike the dismiss variant, it
 * leaves the dialog field set.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FileTransferCancelListener
        implements DialogInterface.OnCancelListener
{
    private final FileTransferActivity activity;

    FileTransferCancelListener(FileTransferActivity activity)
    {
	this.activity = activity;
    }

    public void onCancel(DialogInterface dialog)
    {
	this.activity.finish();
    }
};
