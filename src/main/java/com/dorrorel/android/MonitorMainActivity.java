/*
 * Monitor home built on TabHomeActivity, which is given the layout and the id of its network
 * notice. setupViews lets the base set up first and then builds the two tabs. A receiver
 * registered in onCreate and removed in onDestroy rebuilds the tabs on a locale change, updates
 * the title and rechecks the network.
 */
package com.dorrorel.android;

import android.content.IntentFilter;
import android.os.Bundle;

import com.dorrorel.android.audiomeeting.R;

/**
 * Home of the monitor feature: a tab to start monitoring and a tab for this device's monitor
 * settings, with a notice when the network is off.
 */
public class MonitorMainActivity extends TabHomeActivity {

	private MonitorMainActivityReceiver receiver;

	public MonitorMainActivity() {
		super(R.layout.monitor_main_activity, R.id.monitor_main_network);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiver = new MonitorMainActivityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.audiomeeting.msg.locale");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.title.update");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.check.network");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Package-visible so MonitorMainActivityReceiver can rebuild the tabs after a locale change.
	 */
	void setupTabs() {
		showTabs("prepare", R.string.ButtonMonitor, MonitorPrepareActivity.class,
				"settings", R.string.MenuTitleSettings, MonitorSettingsActivity.class);
	}

	@Override
	public void setupViews() {
		super.setupViews();
		setupTabs();
	}

	@Override
	public void setupListeners() {
		networkNotice.setOnClickListener(new NetworkUnavailableListener(this));
	}
}
