/*
 * A button handler that only cancels its dialog, so that dialog's cancel listener, if any, decides
 * what follows.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FileTransferDialogCancelListener
        implements DialogInterface.OnClickListener
{
    private final FileTransferActivity activity;

    FileTransferDialogCancelListener(FileTransferActivity activity)
    {
	this.activity = activity;
    }

    public void onClick(DialogInterface d, int id)
    {
	d.cancel();
    }
};
