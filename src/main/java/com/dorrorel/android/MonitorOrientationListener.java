/*
 * Converts the sensor's orientation into the activity's quantized orientation. It adds the
 * display's current rotation to the raw angle, passes the sum and the previous value to
 * MonitorActivity.roundOrientation, and calls the activity back only when the result changes.
 */
package com.dorrorel.android;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

/**
 * 屏幕方向/旋转监听器
 */
class MonitorOrientationListener extends OrientationEventListener {

	/** 宿主Activity */
	final MonitorActivity activity;

	/**
	 * 屏幕方向/旋转监听器构造函数
	 * 
	 * @param a
	 *            宿主Activity
	 * @param c
	 *            Context
	 */
	public MonitorOrientationListener(final MonitorActivity a, final Context c) {
		super(c);
		activity = a;
	}

	@Override
	public void onOrientationChanged(final int x) {
		// An unknown reading, as when the device lies flat, is ignored, so the last orientation is
		// kept.
		if (x == ORIENTATION_UNKNOWN) {
			return;
		}
		int o = x;
		// For example, a reading of 30 on a display at ROTATION_90 becomes 120. The sum is not
		// wrapped, so it can reach 359 + 270 = 629.
		switch (activity.getWindowManager().getDefaultDisplay()
				.getOrientation()) {
		case Surface.ROTATION_90:
			o += 90;
			break;
		case Surface.ROTATION_180:
			o += 180;
			break;
		case Surface.ROTATION_270:
			o += 270;
			break;
		default:
		}
		final int orientation = MonitorActivity.roundOrientation(o,
				activity.orientation);
		// The stored value is updated before the callback, so the same orientation does not fire
		// the callback twice.
		if (activity.orientation != orientation) {
			activity.orientation = orientation;
			activity.onOrientationChanged(orientation);
		}
	}
}
