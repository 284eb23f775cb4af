/*
 * Fills the chair screen's room fields when room information arrives. The string array from the
 * broadcast is stored on the activity and, when present, its first three entries go to the room
 * number, password and address views. Any other action is ignored.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class ChairInfoReceiver extends BroadcastReceiver {
	final AudioMeetingChairActivity activity;

	public ChairInfoReceiver(AudioMeetingChairActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle b = intent.getExtras();

		if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.roominfo.ready")) {
			Log.i("AUDIOMEETINGCHAIR",
					"audiomeeting 213..........");
			activity.roomInfo = b
					.getStringArray("AudioMeetingInfo");
			// getStringArray gives null when the extra is absent. A non-null array must hold at
			// least three entries.
			if (activity.roomInfo != null) {
				activity.roomNumberText.setText(activity.roomInfo[0]);
				activity.passwordEdit.setText(activity.roomInfo[1]);
				activity.roomAddressText.setText(activity.roomInfo[2]);
			}
		}
	}
}
