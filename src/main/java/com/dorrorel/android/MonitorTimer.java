/*
 * Thin Chronometer subclass whose two methods only start and stop the base ticking; the attribute
 * constructor lets layouts inflate it.
 */
package com.dorrorel.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * The monitor's elapsed-time display.
 */
public class MonitorTimer extends Chronometer {

	public MonitorTimer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startCounting() {
		start();
	}

	public void stopCounting() {
		stop();
	}
}
