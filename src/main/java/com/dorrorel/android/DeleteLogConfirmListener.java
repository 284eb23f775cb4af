/*
 * Deletes the chosen call-log record by ID once the user confirms, then broadcasts update.calllog
 * so that the list can refresh.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorrorel.android.util.CallLogStore;

class DeleteLogConfirmListener implements DialogInterface.OnClickListener {
    final DeleteLogAction parent;
    private final long logId;

    DeleteLogConfirmListener(DeleteLogAction parent, long logId) {
        this.parent = parent;
        this.logId = logId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is reached through the action and then through the long-click listener.
        CallLogStore.deleteLog(parent.parent.activity, logId);
        parent.parent.activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.update.calllog"));
    }
}
