/*
 * A one-shot 60-second countdown. Unless it is cancelled first, it sends a sticky av.connect
 * broadcast with result 40104, limited to this package.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.os.CountDownTimer;

/**
 * Reports the picture and voice link as failed (40104) when it is not up within a minute, so the
 * receiver shows its failure notice.
 */
class ConferenceConnectTimeout extends CountDownTimer {
	final ConferenceActivity activity;

	ConferenceConnectTimeout(ConferenceActivity activity) {
		// The interval equals the total, so onTick matters little and only onFinish does the work.
		super(60000, 60000);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		// Sticky, so a receiver registered after the timeout fires still gets the failure result.
		activity.sendStickyBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.av.connect")
				.setPackage(activity.getPackageName()).putExtra("result", 40104));
	}
}
