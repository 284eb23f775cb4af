/*
 * Runs when the unbind dialog's OK is pressed and broadcasts delete.mobile to ask for the bound
 * mobile number to be removed.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class UnbindConfirmListener implements DialogInterface.OnClickListener {
    final UnbindTagClickListener parent;

    UnbindConfirmListener(UnbindTagClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.delete.mobile"));
    }
}
