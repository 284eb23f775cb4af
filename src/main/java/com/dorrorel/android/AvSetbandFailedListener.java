package com.dorrorel.android;

import android.content.DialogInterface;

class AvSetbandFailedListener implements DialogInterface.OnClickListener {
    final OutgoingCallReceiver receiver;

    AvSetbandFailedListener(OutgoingCallReceiver outgoingcallreceiver) {
        receiver = outgoingcallreceiver;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Hangs up through the button's handler first, then finishes the activity.
        receiver.activity.hangupButton.performClick();
        receiver.activity.finish();
    }
}
