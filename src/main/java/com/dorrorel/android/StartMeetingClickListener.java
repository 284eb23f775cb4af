/*
 * Starts a meeting as chair once room information has arrived; otherwise it shows the
 * network-check notice. The room number sent is the trimmed account id, not the room number shown
 * on screen.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.dorrorel.android.audiomeeting.R;

class StartMeetingClickListener implements View.OnClickListener {
    final AudioMeetingChairActivity activity;

    StartMeetingClickListener(AudioMeetingChairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.roomInfo != null) {
            String roomNum = activity.app.account.accountId.trim();
            String password = "";
            // When the password box is unchecked, an empty password is sent even if text was
            // typed.
            if (activity.passwordCheck.isChecked()) {
                password = activity.passwordEdit.getText().toString().trim();
            }
            String transip = "";
            // The relay address comes from the edit field only when its box is checked, and
            // otherwise defaultTransIp is used. A checked box with an empty field therefore sends
            // an empty string.
            if (activity.transIpCheck.isChecked()) {
                transip = activity.transIpEdit.getText().toString().trim();
            } else {
                transip = activity.defaultTransIp;
            }
            Log.i("AUDIOMEETINGCHAIR", "transip=" + transip);
            activity.startMeeting(roomNum, password, transip, 1);
        } else {
            new AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.DialogTitleInfo))
            .setMessage(activity.getString(R.string.TextCheckNetworkConnecting))
            .setPositiveButton(activity.getString(R.string.DialogButtonClose), null).show();
        }
    }
}
