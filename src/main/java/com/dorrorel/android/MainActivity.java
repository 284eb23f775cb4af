/*
 * Home screen built on PlainActivity with the main_activity layout. setupListeners binds five
 * entries (call log, monitor, audio meeting, multicast and file send). Each gets a
 * ScreenEntryListener carrying the activity class that entry opens.
 */
package com.dorrorel.android;

import com.dorrorel.android.audiomeeting.R;

/**
 * The home screen: one entry for each feature.
 */
public class MainActivity extends PlainActivity {

	public MainActivity() {
		super(R.layout.main_activity);
	}

	@Override
	public void setupListeners() {
		findViewById(R.id.main_calllog).setOnClickListener(new ScreenEntryListener(this, CallLogActivity.class));
		findViewById(R.id.main_monitor).setOnClickListener(new ScreenEntryListener(this, MonitorMainActivity.class));
		findViewById(R.id.main_audiomeeting).setOnClickListener(new ScreenEntryListener(this, AudioMeetingMainActivity.class));
		findViewById(R.id.main_multicast).setOnClickListener(new ScreenEntryListener(this, MulticastStartActivity.class));
		findViewById(R.id.main_filesend).setOnClickListener(new ScreenEntryListener(this, FileSendActivity.class));
	}
}
