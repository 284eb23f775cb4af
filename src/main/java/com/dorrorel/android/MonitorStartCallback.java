/*
 * Action-list callback that starts a monitor by broadcasting the "msg.Monitor" action with a
 * Bundle holding the target under "Target", the password under "Pwd" and the camera index under
 * "Camera". These values are captured when the callback is built, so later edits to the form are
 * not seen.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.os.Bundle;

import com.dorrorel.android.util.ActionCallback;

class MonitorStartCallback implements ActionCallback {
	final MonitorPrepareActivity activity;
	
	private final String target;
	private final String password;
	private final int camera;
	
	MonitorStartCallback(MonitorPrepareActivity activity, final String target, final String password, final int camera) {
		this.activity = activity;
		this.target = target;
		this.password = password;
		this.camera = camera;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.Monitor");
		Bundle args = new Bundle();
		args.putString("Target", target);
		args.putString("Pwd", password);
		args.putInt("Camera", camera);
		intent.putExtras(args);
		activity.sendBroadcast(intent);
	}
}
