package com.dorrorel.android;

import android.os.Bundle;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * The home screen: one entry for each feature.
 */
public class MainActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.main_activity);
	}

	@Override
	public void setupViews() {
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		findViewById(R.id.main_calllog).setOnClickListener(new ScreenEntryListener(this, CallLogActivity.class));
		findViewById(R.id.main_monitor).setOnClickListener(new ScreenEntryListener(this, MonitorMainActivity.class));
		findViewById(R.id.main_audiomeeting).setOnClickListener(new ScreenEntryListener(this, AudioMeetingMainActivity.class));
		findViewById(R.id.main_multicast).setOnClickListener(new ScreenEntryListener(this, MulticastStartActivity.class));
		findViewById(R.id.main_filesend).setOnClickListener(new ScreenEntryListener(this, FileSendActivity.class));
	}

	@Override
	public void loadData(Bundle state) {
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
