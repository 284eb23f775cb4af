/*
 * Maps No to cancelling the dialog, so ContinueCancelListener sends the reply with Result 1.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class ContinueNoListener
        implements DialogInterface.OnClickListener
{
    final FileTransferReceiver receiver;

    ContinueNoListener(FileTransferReceiver receiver)
    {
	this.receiver = receiver;
    }

    public void onClick(DialogInterface d, int id)
    {
	d.cancel();
    }
};
