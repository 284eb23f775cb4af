/*
 * Clears call logs once the user confirms, then broadcasts update.calllog so that listeners can
 * refresh.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorrorel.android.util.CallLogStore;

class ClearLogConfirmListener implements DialogInterface.OnClickListener {
    final ClearLogClickListener parent;

    ClearLogConfirmListener(ClearLogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The account is checked again because it may have changed between showing the dialog and
        // the OK tap.
        if (parent.activity.app.account == null || parent.activity.app.account.accountId == null)
            return;
        String contact = parent.activity.getIntent().getStringExtra("Contact");
        // The screen's "Contact" extra selects the scope: when it is absent every log of the
        // account is cleared, and when it is present only that contact's logs are.
        if (contact == null) {
            CallLogStore.clearLogs(parent.activity, parent.activity.app.account.accountId);
        } else {
            CallLogStore.clearContactLogs(parent.activity, parent.activity.app.account.accountId, contact);
        }
        parent.activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.update.calllog"));
    }
}
