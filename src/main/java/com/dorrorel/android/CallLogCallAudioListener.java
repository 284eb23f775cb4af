/*
 * Starts a call to the call-log screen's selected number with the "Audio" flag set, then closes
 * the call dialog.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class CallLogCallAudioListener implements View.OnClickListener {
    final CallLogActivity activity;

    CallLogCallAudioListener(CallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // CallLogReceiver copies this flag into the "audio" extra of its dial broadcast.
        activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.calllog.call")
                .putExtra("Number", activity.selectedNumber).putExtra("Audio", true));
        activity.callDialog.dismiss();
    }
}
