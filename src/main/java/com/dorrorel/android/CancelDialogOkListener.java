package com.dorrorel.android;

import android.content.DialogInterface;

class CancelDialogOkListener implements DialogInterface.OnClickListener {
    final OutgoingCallActivity activity;

    CancelDialogOkListener(OutgoingCallActivity outgoingcallactivity) {
        activity = outgoingcallactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Closes the dialog, then leaves the call screen.
        dialoginterface.dismiss();
        activity.finish();
    }
}
