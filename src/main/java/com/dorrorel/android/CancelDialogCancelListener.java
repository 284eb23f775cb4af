package com.dorrorel.android;

import android.content.DialogInterface;

class CancelDialogCancelListener implements DialogInterface.OnCancelListener {
    final OutgoingCallActivity activity;

    CancelDialogCancelListener(OutgoingCallActivity outgoingcallactivity) {
        activity = outgoingcallactivity;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        // Backing out of the dialog also leaves the call screen.
        activity.finish();
    }
}
