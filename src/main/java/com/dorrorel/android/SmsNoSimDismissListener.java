package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Closes the no-SIM error and leaves the call screen.
 */
class SmsNoSimDismissListener implements DialogInterface.OnClickListener {
    final SmsInviteListener parent;

    SmsNoSimDismissListener(SmsInviteListener smsinvitelistener) {
        parent = smsinvitelistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        parent.receiver.activity.finish();
    }
}
