/*
 * On dialog cancel, clears the activity's dialog reference before finishing, so no stale dialog
 * stays stored.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FileTransferDismissListener
        implements DialogInterface.OnCancelListener
{
    private final FileTransferActivity activity;

    FileTransferDismissListener(FileTransferActivity activity)
    {
	this.activity = activity;
    }

    public void onCancel(DialogInterface dialog)
    {
	this.activity.dialog = null;
	this.activity.finish();
    }
};
