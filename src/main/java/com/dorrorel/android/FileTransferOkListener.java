/*
 * Dismisses its dialog, then finishes the screen. Because it dismisses rather than cancels, no
 * cancel listener on that dialog runs.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FileTransferOkListener
        implements DialogInterface.OnClickListener
{
    private final FileTransferActivity activity;

    FileTransferOkListener(FileTransferActivity activity)
    {
	this.activity = activity;
    }

    public void onClick(DialogInterface di, int whichButton)
    {
	di.dismiss();
	this.activity.finish();
    }
};
