/*
 * Fills the start-meeting form from room info and sends the start request as a broadcast.
 * ChairInfoReceiver listens for the room-info-ready action. The form can also take the info its
 * tab host, AudioMeetingMainActivity, has kept. optionsExpanded decides in bindViews whether the
 * options panel shows, and the expander and start buttons each get their own listener.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * Form to start an audio meeting in this account's room, with optional password and relay address.
 */
public class AudioMeetingChairActivity extends BaseActivity {

	/**
	 * Room number, password and address at indices 0, 1 and 2. It is null until the broadcast
	 * arrives or the tab host supplies it.
	 */
	String[] roomInfo;
	TextView roomNumberText;
	EditText passwordEdit;
	TextView roomAddressText;
	boolean optionsExpanded = false;
	TextView expanderText;
	ScaleAnimation scaleAnimation;
	TranslateAnimation translateAnimation;
	View optionsPanel;
	View belowPanel;
	CompoundButton passwordCheck;
	CompoundButton transIpCheck;
	EditText transIpEdit;
	// An empty relay address leaves the choice to the engine.
	String defaultTransIp = "";
	private View startButton;
	private ChairInfoReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.audio_meeting_chair_activity);

		receiver = new ChairInfoReceiver(this);
		// Only the room-info action is registered, so no other message reaches this form's
		// receiver.
		registerReceiver(receiver, new IntentFilter(
				"com.dorrorel.android.audiomeeting.msg.audiomeeting.roominfo.ready"));
	}

	@Override
	public void onDestroy() {
		// Matches the registration in onCreate, so the receiver does not outlive the form.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Asks the service to open the meeting; it then opens the meeting screen as chairman.
	 */
	void startMeeting(String roomNum, String password, String transIp, int mode) {
		// The form travels as extras that are read by name: TransIP, Pwd, Title, Time and an empty
		// Intro.
		Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.audiomeeting.chair");
		intent.putExtra("TransIP", transIp);
		intent.putExtra("Pwd", password);
		intent.putExtra("Title", roomNum);
		// Time is the current local time as year-month-day hour:minute:second, on a 24-hour clock
		// because of HH.
		intent.putExtra("Time", DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString());
		intent.putExtra("Intro", "");
		sendBroadcast(intent);
	}

	@Override
	public void setupViews() {
		roomNumberText = (TextView) findViewById(R.id.chair_room_number);
		passwordCheck = (CompoundButton) findViewById(R.id.chair_password_check);
		passwordEdit = (EditText) findViewById(R.id.chair_password);
		roomAddressText = (TextView) findViewById(R.id.chair_room_address);
		expanderText = (TextView) findViewById(R.id.chair_expander);
		optionsPanel = findViewById(R.id.chair_options);
		transIpCheck = (CompoundButton) findViewById(R.id.chair_transip_check);
		transIpEdit = (EditText) findViewById(R.id.chair_transip);
		belowPanel = findViewById(R.id.chair_below);
		startButton = findViewById(R.id.chair_start);
	}

	@Override
	public void bindViews() {
		// A form rebuilt by its tab host takes the room info the host kept.
		if (roomInfo == null && getParent() instanceof AudioMeetingMainActivity) {
			roomInfo = ((AudioMeetingMainActivity) getParent()).roomInfo;
		}
		// Without room info, the three fields keep whatever they already hold.
		if (roomInfo != null) {
			roomNumberText.setText(roomInfo[0]);
			passwordEdit.setText(roomInfo[1]);
			roomAddressText.setText(roomInfo[2]);
		}
		// GONE rather than INVISIBLE, so a collapsed panel takes no space and the views below move
		// up.
		optionsPanel.setVisibility(optionsExpanded ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setupListeners() {
		expanderText.setOnClickListener(new ExpanderClickListener(this));
		startButton.setOnClickListener(new StartMeetingClickListener(this));
	}

	@Override
	public void loadData(Bundle state) {
	}

	@Override
	public Bundle getStateBundle() {
		// Returns null: the form saves no state of its own.
		return null;
	}
}
