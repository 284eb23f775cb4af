/*
 * Runs when the continue-transfer question is cancelled, by the back key or through the No button.
 * It clears the activity's dialog reference and broadcasts the continue reply with Result 1.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class ContinueCancelListener
        implements DialogInterface.OnCancelListener
{
    final FileTransferReceiver receiver;

    ContinueCancelListener(FileTransferReceiver receiver)
    {
	this.receiver = receiver;
    }

    public void onCancel(DialogInterface dialog)
    {
	this.receiver.owner.dialog = null;
	this.receiver.owner.sendBroadcast(
			new Intent("com.dorrorel.android.audiomeeting.msg.file.continue.reply")
			.putExtra("Result", 1));
    }
};
