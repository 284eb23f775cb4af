package com.dorrorel.android;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * Home of the monitor feature: a tab to start monitoring and a tab for this device's monitor
 * settings, with a notice when the network is off.
 */
public class MonitorMainActivity extends BaseActivity {

	TabHost tabHost;
	View networkNotice;
	private LocalActivityManager activityManager;
	private MainActivityReceiver2 receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManager = new LocalActivityManager(this, false);
		activityManager.dispatchCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.monitor_main_activity);

		receiver = new MainActivityReceiver2(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.audiomeeting.msg.locale");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.title.update");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.check.network");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		activityManager.dispatchPause(isFinishing());
		super.onPause();
	}

	@Override
	protected void onStop() {
		activityManager.dispatchStop();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		activityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	/**
	 * Rebuilds the tabs, so their labels and screens follow the current locale.
	 */
	void setupTabs() {
		tabHost.setup(activityManager);
		tabHost.clearAllTabs();
		activityManager.removeAllActivities();
		tabHost.addTab(tabHost.newTabSpec("prepare").setIndicator(getString(R.string.g5a_tab_monitor))
				.setContent(new Intent(this, MonitorPrepareActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("settings").setIndicator(getString(R.string.g5a_tab_settings))
				.setContent(new Intent(this, MonitorSettingsActivity.class)));
	}

	/**
	 * Shows the network notice while there is no network.
	 */
	void checkNetwork() {
		networkNotice.setVisibility(app.getNetworkType() == -1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setupViews() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		networkNotice = findViewById(R.id.monitor_main_network);
		setupTabs();
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		networkNotice.setOnClickListener(new NetworkUnavailableListener(this));
	}

	@Override
	public void loadData(Bundle state) {
		if (state != null) {
			tabHost.setCurrentTab(state.getInt("Tab"));
		}
		checkNetwork();
	}

	@Override
	public Bundle getStateBundle() {
		Bundle b = new Bundle();
		b.putInt("Tab", tabHost.getCurrentTab());
		return b;
	}
}
