/*
 * Cancel handler of the waiting dialog: it marks the prepare screen as cancelled, broadcasts a
 * hangup for the pending monitor request, and drops the dialog reference so
 * CloseActivityClickListener does not try to dismiss it again.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class PrepareCancelListener implements DialogInterface.OnCancelListener {
	final MonitorPrepareActivity activity;
	
	PrepareCancelListener(MonitorPrepareActivity a) {
		activity = a;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.cancelled = true;
		Intent i = new Intent("com.dorrorel.android.audiomeeting.msg.Monitor.hangup");
		activity.sendBroadcast(i);
		activity.waitingDialog = null;
	}
}
