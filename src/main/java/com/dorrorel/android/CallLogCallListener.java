/*
 * Dialog button handler that requests a call to the call-log screen's selected number and then
 * dismisses the call dialog.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class CallLogCallListener implements View.OnClickListener {
    final CallLogActivity activity;

    CallLogCallListener(CallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without an "Audio" extra the receiver uses false.
        activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.calllog.call")
                .putExtra("Number", activity.selectedNumber));
        activity.callDialog.dismiss();
    }
}
