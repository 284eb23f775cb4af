/*
 * Reacts to the four call broadcasts that PhonecallActivity registers. Each handled action first
 * removes its sticky copy, so a receiver registered later does not get a stale end or video
 * change.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the call screen when the call ends and follows the peer's video switching.
 */
public class PhonecallReceiver extends BroadcastReceiver {
	final PhonecallActivity activity;

	public PhonecallReceiver(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// End and hangup both close the screen; the hangup may be the same broadcast
		// PhonecallHangupListener sent from this screen. Any other action is ignored.
		if (action.equals("com.dorrorel.android.audiomeeting.msg.talk.end")
				|| action.equals("com.dorrorel.android.audiomeeting.msg.talk.hangup")) {
			activity.removeStickyBroadcast(intent);
			activity.finish();
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.talk.videoon")) {
			activity.removeStickyBroadcast(intent);
			activity.videoOn = true;
			activity.showStatus();
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.talk.videooff")) {
			activity.removeStickyBroadcast(intent);
			activity.videoOn = false;
			activity.showStatus();
		}
	}
}
