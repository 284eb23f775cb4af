/*
 * Close button of the no-SIM error: it dismisses that error dialog and finishes the outgoing call
 * screen, reached through the invite listener's receiver.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class SmsNoSimDismissListener implements DialogInterface.OnClickListener {
    final SmsInviteListener parent;

    SmsNoSimDismissListener(SmsInviteListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.receiver.activity.finish();
    }
}
