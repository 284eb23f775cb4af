/*
 * Tab home whose layout and network-notice view are handed to TabHomeActivity in the constructor.
 * It registers AudioMeetingMainActivityReceiver for the locale, title, room-info and network-check
 * actions. It also keeps the latest room info for its child tabs to read.
 */
package com.dorrorel.android;

import android.content.IntentFilter;
import android.os.Bundle;

import com.dorrorel.android.audiomeeting.R;

/**
 * Home of the audio meeting feature: a tab to start a meeting and a tab to join one, with a notice
 * while the network is off.
 */
public class AudioMeetingMainActivity extends TabHomeActivity {

	/**
	 * Latest room info from the room-info broadcast; the chair and join tabs copy it when it is
	 * still null for them.
	 */
	String[] roomInfo;
	private AudioMeetingMainActivityReceiver receiver;

	public AudioMeetingMainActivity() {
		super(R.layout.audio_meeting_main_activity, R.id.audio_meeting_main_network);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiver = new AudioMeetingMainActivityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.audiomeeting.msg.locale");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.title.update");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.roominfo.ready");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.check.network");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Builds the chair tab first and the join tab second, so index 0 is start and index 1 is join.
	 * The receiver calls this again on a locale change.
	 */
	void refreshTabs() {
		showTabs("chair", R.string.TabStartMeeting, AudioMeetingChairActivity.class,
				"join", R.string.TabJoinMeeting, AudioMeetingJoinActivity.class);
	}

	@Override
	public void setupViews() {
		super.setupViews();
		// Tabs are built here, after the base views are set up.
		refreshTabs();
	}
}
