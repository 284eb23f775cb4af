/*
 * Returns from the call-log screen to the main screen, but only while the call state is NORMAL; in
 * every other state the click does nothing.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.util.CallState;

class CallLogHomeListener implements View.OnClickListener {
    final CallLogActivity activity;

    CallLogHomeListener(CallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        if (activity.app.callState == CallState.NORMAL) {
            intent.setClass(activity, MainActivity.class);
            // CLEAR_TOP reuses an existing main screen and removes the activities above it;
            // NO_USER_ACTION keeps this switch from counting as the user leaving.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            activity.startActivity(intent);
        }
    }
}
