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
 * Home of the audio meeting feature: a tab to start a meeting and a tab to join one, with a notice
 * while the network is off.
 */
public class AudioMeetingMainActivity extends BaseActivity {

	TabHost tabHost;
	String[] roomInfo;
	View networkNotice;
	private LocalActivityManager activityManager;
	private MainActivityReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManager = new LocalActivityManager(this, false);
		activityManager.dispatchCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.audio_meeting_main_activity);

		receiver = new MainActivityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.audiomeeting.msg.locale");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.title.update");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.roominfo.ready");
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
	 * Rebuilds the tabs, so their labels and forms follow the current locale.
	 */
	void refreshTabs() {
		tabHost.setup(activityManager);
		tabHost.clearAllTabs();
		activityManager.removeAllActivities();
		tabHost.addTab(tabHost.newTabSpec("chair").setIndicator(getString(R.string.g5b_tab_chair))
				.setContent(new Intent(this, AudioMeetingChairActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("join").setIndicator(getString(R.string.g5b_tab_join))
				.setContent(new Intent(this, AudioMeetingJoinActivity.class)));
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
		networkNotice = findViewById(R.id.audio_meeting_main_network);
		refreshTabs();
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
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
