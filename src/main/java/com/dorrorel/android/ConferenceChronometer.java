/*
 * A Chronometer for the conference screen. stopTimer only calls stop, which freezes the shown
 * time.
 */
package com.dorrorel.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * The conference's elapsed-time display.
 */
public class ConferenceChronometer extends Chronometer {

	public ConferenceChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void stopTimer() {
		stop();
	}
}
