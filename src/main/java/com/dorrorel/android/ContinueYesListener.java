/*
 * Handles Yes on the continue-transfer question. It clears the dialog reference, which lets a
 * later continue request show a new dialog, then broadcasts the reply with Result 0.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class ContinueYesListener
        implements DialogInterface.OnClickListener
{
    final FileTransferReceiver receiver;

    ContinueYesListener(FileTransferReceiver receiver)
    {
	this.receiver = receiver;
    }

    public void onClick(DialogInterface di, int id)
    {
	this.receiver.owner.dialog = null;
	this.receiver.owner.sendBroadcast(
			new Intent("com.dorrorel.android.audiomeeting.msg.file.continue.reply")
			.putExtra("Result", 0));
    }
};
