/*
 * OK handler for the AV connect failure dialog. It runs the hangup button's click path, then
 * finishes the outgoing call screen.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class AvConnectFailedListener implements DialogInterface.OnClickListener {
    final OutgoingCallReceiver receiver;

    AvConnectFailedListener(OutgoingCallReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        receiver.activity.hangupButton.performClick();
        receiver.activity.finish();
    }
}
