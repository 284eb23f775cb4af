/*
 * Shows the watcher's number and camera, both taken from the launching intent. The screen closes
 * when MonitoredReceiver sees the end or hang-up action. The activity also registers for the
 * control request so that the receiver can answer it. The hang-up button only broadcasts, so the
 * screen closes only once that broadcast reaches the registered receiver.
 */
package com.dorrorel.android;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.AccountUtils;
import com.dorrorel.android.util.BaseActivity;

/**
 * Screen of the watched device: shows who watches and with which camera, until the monitoring ends.
 */
public class MonitoredActivity extends BaseActivity {

	String number;
	int camera;
	TextView numberView;
	TextView cameraView;
	View hangupButton;
	private MonitoredReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.monitored_activity);

		receiver = new MonitoredReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Monitor.end");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Monitor.hangup");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.monitor.set.control");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void setupViews() {
		numberView = (TextView) findViewById(R.id.monitored_number);
		cameraView = (TextView) findViewById(R.id.monitored_camera);
		hangupButton = findViewById(R.id.monitored_hangup);
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		hangupButton.setOnClickListener(new MonitoredHangupListener(this));
	}

	@Override
	public void loadData(Bundle state) {
		// Values come only from the launch intent; with no extras the number stays null and the
		// camera stays 0.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			number = b.getString("Number");
			camera = b.getInt("Camera");
		}
		// A null number shows as empty text instead of being passed to formatText.
		numberView.setText(number == null ? "" : AccountUtils.formatText(number));
		// The camera is shown 1-based: camera 0 reads as TextCamera with 1.
		cameraView.setText(getString(R.string.TextCamera, camera + 1));
	}

	@Override
	public Bundle getStateBundle() {
		// Nothing is saved, because recreation reads the intent again.
		return null;
	}
}
