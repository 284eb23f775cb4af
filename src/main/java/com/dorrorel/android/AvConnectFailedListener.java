package com.dorrorel.android;

import android.content.DialogInterface;

class AvConnectFailedListener implements DialogInterface.OnClickListener {
    final OutgoingCallReceiver receiver;

    AvConnectFailedListener(OutgoingCallReceiver outgoingcallreceiver) {
        receiver = outgoingcallreceiver;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Goes through the hang-up button's own click handler, so hangup is signalled before
        // finishing.
        receiver.activity.hangupButton.performClick();
        receiver.activity.finish();
    }
}
