/*
 * Turns a camera spinner selection into a broadcast with the action ending in "change.camera",
 * carrying the zero-based spinner position as the integer extra "Camera". Clearing the selection
 * sends nothing.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// ///////////////////////////////////////////////////////////////
//
// 摄像头选择列表框的回调函数
//
// //////////////////////////////////////////////////////////////
class CameraSpinnerListener implements AdapterView.OnItemSelectedListener {
	final MonitorPrepareActivity activity;

	CameraSpinnerListener(MonitorPrepareActivity a) {
		activity = a;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.change.camera");
		intent.putExtra("Camera", pos);
		activity.sendBroadcast(intent);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
