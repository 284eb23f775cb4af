/*
 * Turns monitor-session broadcasts into changes on the owning MonitorActivity. onReceive matches
 * the action string and, depending on the action, clears the sticky copy, hides the waiting
 * indicator, drives the call timer, sizes the frame buffer and starts the render thread, or shows
 * a dialog whose listener hangs up and finishes the activity. The flags it sets (connectFailed,
 * videoConnected, timeLimited, canControl) and the fields videoWidth, videoHeight and rcv are
 * shared with the activity and its renderer. After a successful setband it asks for control
 * ability, and the reply arrives as another broadcast handled here.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.dorrorel.android.audiomeeting.R;

import java.nio.ByteBuffer;

public class MonitorActivityReceiver extends BroadcastReceiver {

	final MonitorActivity activity;

	public MonitorActivityReceiver(final MonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, final Intent intent) {
		final String action = intent.getAction();
		// Bundle.getInt returns 0 for a missing key, so an intent without "result" takes the
		// success path and one without "Size" gets the default frame size.
		final Bundle b = intent.getExtras();
		if (action.equals("com.dorrorel.android.audiomeeting.msg.Monitor.hangup")) {
			// A sticky broadcast stays stored after delivery; removing it stops a receiver
			// registered later from getting this stale event again.
			activity.removeStickyBroadcast(intent);
			activity.waitingIndicator.hide();
			activity.stopMonitoring();
			// When connectFailed is set, finishing is left to the failure dialog's OK handler, so
			// the failure message stays on screen until the user confirms it.
			if (!activity.connectFailed) {
				activity.finish();
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.Monitor.end")) {
			activity.removeStickyBroadcast(intent);
			activity.waitingIndicator.hide();
			// An end event that arrives before monitorStarted is set only hides the indicator;
			// nothing is stopped or closed.
			if (activity.monitorStarted) {
				activity.timer.stopCounting();
				// While the activity is in the background, no dialog is shown and the activity
				// finishes at once.
				if (!activity.inBackground) {
					new AlertDialog.Builder(activity)
							.setTitle(R.string.DialogTitleInfo)
							.setMessage(R.string.DialogMessageMonitorClosed)
							.setPositiveButton(R.string.DialogButtonOK,
									new ConfirmFinishListener(this))
							.setOnCancelListener(
									new CancelFinishListener(this)).show();
				} else {
					activity.finish();
				}
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.av.connect")) {
			activity.removeStickyBroadcast(intent);
			activity.waitingIndicator.hide();
			final int result = b.getInt("result");
			// Result 40104 takes the failure path. connectFailed is set before the programmatic
			// hang-up click so that the hangup branch above does not finish the activity;
			// RetryConnectListener finishes it after the user confirms.
			if (result == 40104) {
				activity.connectFailed = true;
				activity.hangupButton.performClick();
				activity.timer.stopCounting();
				new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogMessageAvConnectFailed)
						.setPositiveButton(R.string.DialogButtonOK,
								new RetryConnectListener(this)).show();
			} else {
				// The timer base comes from the sender's "time" extra and falls back to the
				// current elapsed time, so the count starts from when the connection was reported,
				// not from when this code ran.
				final long time = intent.getLongExtra(
						"time", SystemClock
								.elapsedRealtime());
				activity.timer.setBase(time);
				activity.timer.startCounting();
				// Result 40102 still counts as success; in addition, it marks the session as
				// time-limited and changes the timer format to append "(s)".
				if (result == 40102) {
					activity.timeLimited = true;
					activity.timer.setFormat("%s(s)");
				}
				activity.videoConnected = true;
				activity.loadingView.setVisibility(View.GONE);
				if (activity.loadingAnimation != null && activity.loadingAnimation.isRunning()) {
					activity.loadingAnimation.stop();
				}
				// Setting background resource 0 removes the view's background drawable.
				activity.videoView.setBackgroundResource(0);
				// Posting to the handler runs refreshControls later on that handler's thread
				// rather than inside onReceive.
				activity.handler.post(activity.refreshControls);
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.av.setband")) {
			activity.removeStickyBroadcast(intent);
			final int result = b.getInt("result");
			// Result 40108 follows the same failure pattern as 40104 in the connect branch, but
			// RetrySetBandListener is the one that finishes the activity.
			if (result == 40108) {
				activity.connectFailed = true;
				activity.hangupButton.performClick();
				activity.timer.stopCounting();
				new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogMessageAvConnectFailed)
						.setPositiveButton(R.string.DialogButtonOK,
								new RetrySetBandListener(this)).show();
			} else {
				final int size = b.getInt("Size");
				// Size codes map to frame sizes, for example 4 gives 480x360 and 5 gives 640x480.
				// A code of 0 or any unlisted code falls back to 240x180, the same as code 3.
				switch (size) {
				case 1:
					activity.videoWidth = 320;
					activity.videoHeight = 240;
					break;
				case 2:
					activity.videoWidth = 160;
					activity.videoHeight = 120;
					break;
				case 3:
					activity.videoWidth = 240;
					activity.videoHeight = 180;
					break;
				case 4:
					activity.videoWidth = 480;
					activity.videoHeight = 360;
					break;
				case 5:
					activity.videoWidth = 640;
					activity.videoHeight = 480;
					break;
				default:
					activity.videoWidth = 240;
					activity.videoHeight = 180;
				}

				// room for the largest frame: 640 x 480 x 4 bytes
				if (activity.rcv == null
						|| activity.rcv.capacity() < 1228800) {
					activity.rcv = ByteBuffer
							.allocateDirect(1228800);
				}
				activity.renderer.setFrameBuffer(activity.rcv, activity.videoWidth,
						activity.videoHeight);
				// A Thread can be started only once; the NEW check avoids
				// IllegalThreadStateException when this event arrives a second time.
				if (activity.renderThread.getState() == Thread.State.NEW) {
					activity.renderThread.start();
				}
				activity.init();
				// Requests the control ability; the answer comes back as the query.control.reply
				// action handled further down.
				activity
						.sendBroadcast(new Intent(
								"com.dorrorel.android.audiomeeting.msg.monitor.query.control"));
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.Office.resolution")) {
			activity.removeStickyBroadcast(intent);
			final int size = b.getInt("Resolution");
			// This mapping differs from the Size mapping above: 1 is 160x120, 2 is 320x240, 3 is
			// 480x360, and any other value gives 160x120.
			switch (size) {
			case 1:
				activity.videoWidth = 160;
				activity.videoHeight = 120;
				break;
			case 2:
				activity.videoWidth = 320;
				activity.videoHeight = 240;
				break;
			case 3:
				activity.videoWidth = 480;
				activity.videoHeight = 360;
				break;
			default:
				activity.videoWidth = 160;
				activity.videoHeight = 120;
			}
			// rcv is passed as it stands here; only the setband branch allocates it.
			activity.renderer.setFrameBuffer(activity.rcv, activity.videoWidth,
					activity.videoHeight);
			if (activity.renderThread.getState() == Thread.State.NEW) {
				activity.renderThread.start();
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.monitor.query.control.reply")) {
			final int controlAbility = intent.getIntExtra("Ability", 0);
			// Ability 1 or 3 enables the controls. A value of 0 (also the default when the extra
			// is missing), 2, or any other value disables them.
			if (controlAbility == 1 || controlAbility == 3) {
				activity.canControl = true;
			} else {
				activity.canControl = false;
			}
			activity.handler.post(activity.refreshControls);
		}

		else if (action.equals("com.dorrorel.android.audiomeeting.msg.Office.password.wrong")) {
			// stopMonitoring runs before the dialog appears, so media stops while the message is
			// still on screen; PasswordWrongListener then hangs up and finishes.
			activity.stopMonitoring();
			new AlertDialog.Builder(activity)
					.setTitle(R.string.DialogTitleInfo)
					.setMessage(R.string.DialogWrong)
					.setPositiveButton(R.string.DialogButtonOK,
							new PasswordWrongListener(this)).show();
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.Office.chairmanisleave")) {
			activity.stopMonitoring();
			new AlertDialog.Builder(activity)
					.setTitle(R.string.DialogTitleInfo)
					.setMessage(R.string.DialogMessageMonitorClosed)
					.setPositiveButton(R.string.DialogButtonOK,
							new MonitorChairmanLeaveListener(this)).show();
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.Office.chairman.nologin")) {
			activity.removeStickyBroadcast(intent);
			// Each of the last three cases stops monitoring first and then relies on its dialog's
			// OK listener to close the screen.
			activity.stopMonitoring();
			new AlertDialog.Builder(activity)
					.setTitle(R.string.DialogTitleInfo)
					.setMessage(R.string.DialogMessageMonitorNoLogin)
					.setPositiveButton(R.string.DialogButtonOK,
							new MonitorChairmanNoLoginListener(this)).show();
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.dial.mobile.notfound")) {
			activity.removeStickyBroadcast(intent);
			activity.stopMonitoring();
			new AlertDialog.Builder(activity)
					.setTitle(R.string.DialogTitleInfo)
					.setMessage(R.string.DialogMessageMobileNotFound)
					.setPositiveButton(R.string.DialogButtonOK,
							new MonitorMobileNotFoundListener(this)).show();
		}

	}
}
