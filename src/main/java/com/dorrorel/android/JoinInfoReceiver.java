/*
 * Feeds the join screen from two broadcasts. Room information is stored on the activity, where
 * JoinClickListener and FastConferClickListener check it before they act. A chairman.nologin
 * broadcast is removed and sent again as a sticky chairman.nologins broadcast, which is the action
 * AudioMeetingReceiver turns into a dialog for participants.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class JoinInfoReceiver extends BroadcastReceiver {
	final AudioMeetingJoinActivity activity;

	public JoinInfoReceiver(AudioMeetingJoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle b = intent.getExtras();

		if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.roominfo.ready")) {
			Log.i("AUDIOMEETINGJOIN",
					"audiomeeting 213..........");
			activity.roomInfo = b
					.getStringArray("AudioMeetingInfo");
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.chairman.nologin")) {
			activity.removeStickyBroadcast(intent);
			activity.sendStickyBroadcast(new Intent(
					"com.dorrorel.android.audiomeeting.msg.audiomeeting.chairman.nologins"));
		}
	}
}
