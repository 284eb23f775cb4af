/*
 * Finishes the outgoing call screen when one of its dialogs is cancelled, for example by the back
 * key, rather than closed by a button.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class CancelDialogCancelListener implements DialogInterface.OnCancelListener {
    final OutgoingCallActivity activity;

    CancelDialogCancelListener(OutgoingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
