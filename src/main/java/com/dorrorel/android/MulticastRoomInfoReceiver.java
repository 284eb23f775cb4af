/*
 * Fills the multicast start screen from the room-info broadcast. The Info string array gives the
 * room name at index 0 and the number at index 1, and only then is the start button enabled.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MulticastRoomInfoReceiver
        extends BroadcastReceiver {
    final MulticastStartActivity activity;

    public MulticastRoomInfoReceiver(MulticastStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        if (action.equals("com.dorrorel.android.audiomeeting.msg.Office.roominfo")) {
            activity.roomInfo = extras.getStringArray("Info");
            // If the Info array is missing, the fields and the start button stay as they were; if
            // present, it must hold at least two entries.
            if (activity.roomInfo != null) {
                activity.nameView.setText(activity.roomInfo[0]);
                activity.numberEdit.setText(activity.roomInfo[1]);
                activity.startButton.setEnabled(true);
            }
        }
    }
}
