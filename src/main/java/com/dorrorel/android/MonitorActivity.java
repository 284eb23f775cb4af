/*
 * Monitoring screen whose state is shared through package fields with its receiver and helper
 * classes. onCreate builds the renderer, render thread, controls refresher and orientation
 * listener, then lays out the views. It also shows a cancellable connecting dialog and registers a
 * receiver for monitor, av and office broadcasts. Those classes set flags such as videoConnected
 * and canControl, which refreshControls turns into control visibility. stopMonitoring stops the
 * timer and the render thread.
 */
package com.dorrorel.android;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.AccountUtils;
import com.dorrorel.android.util.BaseActivity;

import java.nio.ByteBuffer;

/**
 * Watches a remote camera (also a multicast as viewer). The engine fills rcv with the frames;
 * renderThread redraws them into renderer while the video is connected.
 */
public class MonitorActivity extends BaseActivity {

	ProgressDialog waitingIndicator;
	boolean connectFailed;
	boolean monitorStarted;
	boolean inBackground;
	boolean timeLimited;
	boolean videoConnected;
	boolean canControl;
	boolean frameReady;
	MonitorTimer timer;
	View hangupButton;
	View snapshotButton;
	View controlsView;
	View closerButton;
	View fartherButton;
	TextView targetView;
	View loadingView;
	AnimationDrawable loadingAnimation;
	ViewGroup videoView;
	Runnable refreshControls;
	int videoWidth = 240;
	int videoHeight = 180;
	ByteBuffer rcv;
	MonitorVideoView renderer;
	Thread renderThread;
	Bitmap frameBitmap;
	String target;
	/**
	 * Starts as ORIENTATION_UNKNOWN, so roundOrientation snaps the first reading straight to the
	 * nearest quarter turn.
	 */
	int orientation = OrientationEventListener.ORIENTATION_UNKNOWN;
	private MonitorOrientationListener orientationListener;
	private MonitorActivityReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		target = getIntent().getStringExtra("Number");
		// Built before setLayoutAndInit, since setupViews needs renderer and loadData needs
		// refreshControls.
		renderer = new MonitorVideoView(this);
		renderThread = new MonitorRenderThread(this);
		refreshControls = new MonitorControlsRunnable(this);
		orientationListener = new MonitorOrientationListener(this, this);
		setLayoutAndInit(savedInstanceState, R.layout.monitor_activity);

		waitingIndicator = new ProgressDialog(this);
		waitingIndicator.setMessage(getString(R.string.TextConnecting));
		waitingIndicator.setOnCancelListener(new MonitorWaitCancelListener(this));
		// The dialog shows at once, and cancelling it goes to MonitorWaitCancelListener. onDestroy
		// dismisses it in any case.
		waitingIndicator.show();

		receiver = new MonitorActivityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Monitor.hangup");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Monitor.end");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.av.connect");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.av.setband");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.resolution");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.monitor.query.control.reply");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.password.wrong");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.chairmanisleave");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.chairman.nologin");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.dial.mobile.notfound");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		inBackground = false;
		orientationListener.enable();
	}

	@Override
	protected void onPause() {
		inBackground = true;
		orientationListener.disable();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The receiver is removed first so no broadcast arrives while monitoring is being stopped.
		unregisterReceiver(receiver);
		stopMonitoring();
		waitingIndicator.dismiss();
		super.onDestroy();
	}

	/**
	 * Stops the timer and the redrawing; safe to call more than once.
	 */
	void stopMonitoring() {
		// renderThread is told to stop by interruption. The posted refreshControls then sees
		// videoConnected false, hides the controls and disables the snapshot button.
		timer.stopCounting();
		videoConnected = false;
		renderThread.interrupt();
		handler.post(refreshControls);
	}

	/**
	 * Called once the frame buffer and the render thread are set up after av.setband.
	 */
	void init() {
		monitorStarted = true;
		handler.post(refreshControls);
	}

	/**
	 * Rounds a sensor angle (may exceed 359) to 0, 90, 180 or 270. The current value is kept
	 * until the angle is at least 50 degrees away from it.
	 */
	static int roundOrientation(int degrees, int current) {
		// Java's % keeps the sign, so 370 becomes 10 but a negative angle stays negative.
		int d = degrees % 360;
		if (current != OrientationEventListener.ORIENTATION_UNKNOWN) {
			// The distance is taken both ways round the circle. Example: with current 0 and d 330,
			// dist is 330 but 360 - 330 = 30, which is under 50, so 0 is kept.
			int dist = Math.abs(d - current);
			if (Math.min(dist, 360 - dist) < 50) {
				return current;
			}
		}
		// Rounds to the nearest multiple of 90. Example: d 44 gives 89 / 90 * 90 = 0, d 46 gives
		// 90, and d 320 gives 360 % 360 = 0.
		return ((d + 45) / 90 * 90) % 360;
	}

	/**
	 * Turns the buttons so they stay upright while the screen keeps its orientation.
	 */
	void onOrientationChanged(int orientation) {
		// Negated so the rotation undoes the device's turn. At 90 degrees the buttons are set to
		// -90.
		hangupButton.setRotation(-orientation);
		snapshotButton.setRotation(-orientation);
	}

	@Override
	public void setupViews() {
		timer = (MonitorTimer) findViewById(R.id.monitor_timer);
		targetView = (TextView) findViewById(R.id.monitor_target);
		hangupButton = findViewById(R.id.monitor_hangup);
		snapshotButton = findViewById(R.id.monitor_snapshot);
		controlsView = findViewById(R.id.monitor_controls);
		closerButton = findViewById(R.id.monitor_closer);
		fartherButton = findViewById(R.id.monitor_farther);
		loadingView = findViewById(R.id.monitor_loading);
		videoView = (ViewGroup) findViewById(R.id.monitor_video);
		// renderer is created once in onCreate, so a second setupViews finds it still in the old
		// container. addView would throw IllegalStateException for a view that already has a
		// parent.
		if (renderer.getParent() != null) {
			((ViewGroup) renderer.getParent()).removeView(renderer);
		}
		videoView.addView(renderer);
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		hangupButton.setOnClickListener(new MonitorHangupListener(this));
		snapshotButton.setOnClickListener(new MonitorSnapshotListener(this));
		closerButton.setOnClickListener(new MonitorControlListener(this,
				"com.dorrorel.android.audiomeeting.msg.monitor.control.closer"));
		fartherButton.setOnClickListener(new MonitorControlListener(this,
				"com.dorrorel.android.audiomeeting.msg.monitor.control.farther"));
	}

	@Override
	public void loadData(Bundle state) {
		targetView.setText(target == null ? "" : AccountUtils.formatText(target));
		// If the video is already connected, the loading view is hidden when the data is reloaded.
		if (videoConnected) {
			loadingView.setVisibility(View.GONE);
		}
		refreshControls.run();
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
