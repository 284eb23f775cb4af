/*
 * Close-button handler for outgoing call dialogs: it dismisses the dialog first, then finishes the
 * outgoing call screen.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class CancelDialogOkListener implements DialogInterface.OnClickListener {
    final OutgoingCallActivity activity;

    CancelDialogOkListener(OutgoingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
