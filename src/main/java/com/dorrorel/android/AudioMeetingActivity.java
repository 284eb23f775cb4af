/*
 * Holds the meeting screen's state and connects it to its helpers. AudioMeetingReceiver reacts to
 * the actions listed in ACTIONS, AudioMeetingToggleListener writes the switches into audioPlayback
 * and audioCapture, and AudioMeetingHangupListener leaves the meeting. Views come from the
 * setupViews, bindViews and setupListeners overrides; bindViews relies on the list and switches
 * that setupViews creates. The native methods act on the voice engine, and the switch flags are
 * pushed to them only once avConnected is true.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.ChatMessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen of a running audio meeting: its notices and messages on the first page, the speaker and
 * microphone switches on the second. The voice path is opened when the screen first shows.
 */
public class AudioMeetingActivity extends BaseActivity {

	/**
	 * Action suffixes for the screen's receiver; onCreate puts the common message prefix in front
	 * of each. An action must be listed here for the receiver to get it.
	 */
	static final String[] ACTIONS = { "talk.end", "talk.hangup", "av.connect",
			"audiomeeting.isallow", "audiomeeting.isforbid", "audiomeeting.chairmanleave",
			"audiomeeting.password.wrong", "audiomeeting.chairman.nologins",
			"audiomeeting.notice.kickself", "audiomeeting.notice.kickother",
			"audiomeeting.forbid.someonespeak", "audiomeeting.allow.someonespeak",
			"audiomeeting.someone.add", "audiomeeting.someone.leave",
			"audiomeeting.forbid.selfspeak", "audiomeeting.allow.selfspeak",
			"audiomeeting.rec", "audiomeeting.number.full" };

	boolean avConnectFailed = false;
	boolean avConnectWarning = false;
	/**
	 * Gate for the native audio calls: until it is true, switch changes are only stored in the
	 * flags below.
	 */
	boolean avConnected = false;
	/**
	 * Wanted speaker and microphone state. Both start on, outlive view rebuilds and are copied to
	 * the switches in bindViews.
	 */
	boolean audioPlayback = true;
	boolean audioCapture = true;
	AudioManager audioManager;
	View hangupButton;
	CompoundButton speakerToggle;
	CompoundButton microphoneToggle;
	/**
	 * Meeting notices and messages, handed to the adapter in bindViews.
	 */
	List<ChatMessageItem> messages = new ArrayList<ChatMessageItem>();
	ListView messageList;
	ChatMessageAdapter messageAdapter;
	ImageView firstPageIndicator;
	ImageView secondPageIndicator;
	private ViewPager pager;
	private AudioMeetingReceiver receiver;

	/**
	 * These three are implemented in native code, so the library must be loaded before any of them
	 * is called.
	 */
	public native void SetAudioPlayback(boolean enabled);

	public native void SetAudioCap(boolean enabled);

	public native String[] AudioMeetingGetChangerInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		messageAdapter = new ChatMessageAdapter(this);
		setLayoutAndInit(savedInstanceState, R.layout.audio_meeting_activity);

		receiver = new AudioMeetingReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Builds one filter from every suffix; for example "talk.end" becomes the full action
		// ending in ".msg.talk.end".
		for (String action : ACTIONS) {
			filter.addAction("com.dorrorel.android.audiomeeting.msg." + action);
		}
		registerReceiver(receiver, filter);
		// Only a fresh start asks for the voice connection, so a screen rebuilt from saved state
		// does not request it again.
		if (savedInstanceState == null) {
			sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.audiomeeting.connect"));
		}
	}

	@Override
	public void onDestroy() {
		// Matches the registration in onCreate; the receiver keeps a reference to this activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void setupViews() {
		pager = (ViewPager) findViewById(R.id.audio_meeting_pager);
		firstPageIndicator = (ImageView) findViewById(R.id.audio_meeting_page1);
		secondPageIndicator = (ImageView) findViewById(R.id.audio_meeting_page2);
		hangupButton = findViewById(R.id.audio_meeting_hangup);
		// The message list and the inflated controls are built here and become pager pages one and
		// two, the same order as the two page indicators.
		messageList = new ListView(this);
		View controls = View.inflate(this, R.layout.audio_meeting_controls, null);
		speakerToggle = (CompoundButton) controls.findViewById(R.id.audio_meeting_speaker);
		microphoneToggle = (CompoundButton) controls.findViewById(R.id.audio_meeting_microphone);
		pager.setAdapter(new PageViewsAdapter(new View[] { messageList, controls }));
	}

	@Override
	public void bindViews() {
		messageList.setAdapter(messageAdapter);
		messageAdapter.setItems(messages);
		// The switches show the stored flags rather than their own state, so after a rebuild they
		// match the last choice.
		speakerToggle.setChecked(audioPlayback);
		microphoneToggle.setChecked(audioCapture);
	}

	@Override
	public void setupListeners() {
		pager.setOnPageChangeListener(new PageChangeListener(this));
		hangupButton.setOnClickListener(new AudioMeetingHangupListener(this));
		AudioMeetingToggleListener toggleListener = new AudioMeetingToggleListener(this);
		// One listener serves both switches; on any click it rereads both.
		speakerToggle.setOnClickListener(toggleListener);
		microphoneToggle.setOnClickListener(toggleListener);
	}

	@Override
	public void loadData(Bundle state) {
	}

	/**
	 * Returns null: this screen keeps no state of its own for a restore.
	 */
	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
