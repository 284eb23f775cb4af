/*
 * Runs the conference screen. onCreate makes the helpers, sets the layout, registers one receiver
 * for every ACTIONS broadcast, starts the one-minute connect timeout and, on a fresh start only,
 * asks for the conference connection. Most state sits in package-visible fields that the
 * Conference* listeners, runnables and receiver read and write directly. Two receive threads
 * redraw the pictures once init has handed the views their buffers. Leaving takes two calls to
 * exitConference: the first announces the leave and the second closes the screen.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.ChatMessageItem;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen of a video conference, as chairman or as participant: the speakers' pictures on the first
 * page, the messages on the second, the speak and video switches below.
 */
public class ConferenceActivity extends BaseActivity {

	/**
	 * Each name gets the app's message prefix to form an action in the receiver's filter. A
	 * broadcast not listed here does not reach ConferenceMessageReceiver through this
	 * registration.
	 */
	static final String[] ACTIONS = { "talk.end", "talk.hangup", "av.connect", "av.setband",
			"Office.resolution", "Office.startspeak", "Office.selfspeak", "Office.inviteself",
			"Office.cancelself", "Office.inviteother", "Office.cancelother", "Office.leaveinvite",
			"Office.chairman.allowspeak", "Office.stop.speak", "Office.chairman.stopspeak",
			"Office.self.stopspeak", "Office.allow.speak", "Office.forbid.speak",
			"Office.chairmanisleave", "Office.chairman.nologin", "dial.mobile.notfound",
			"Office.joinerisleave", "Office.ring", "Office.notice.closevideo",
			"Office.notice.openvideo", "Office.add.people", "Office.kickedother",
			"Office.kickedself", "Office.password.wrong", "Office.message.rec", "Office.number.full" };

	ConferenceConnectTimeout connectTimeout;
	boolean connectFailed = false;
	boolean showSeconds = false;
	boolean avConnected = false;
	boolean otherSpeaking = false;
	boolean otherInvited = false;
	boolean selfSpeaking = false;
	boolean selfInvited = false;
	boolean speakMode = false;
	boolean videoActive = false;
	boolean chairmanSpeaks = false;
	boolean speakForbidden = false;
	boolean displayEnabled = false;
	boolean audioPlaybackEnabled = true;
	boolean audioCaptureEnabled = true;
	boolean speaking = false;
	boolean videoOn = false;
	boolean videoSpeaking = false;
	/**
	 * 1 forces the second picture to show; any other value shows it only while speakMode and
	 * videoOn are both true.
	 */
	int videoMode = 0;
	int videoWidth, videoHeight, captureWidth, captureHeight;
	// the second stream's size until the speaker's resolution (119) tells it
	int secondVideoWidth = 160, secondVideoHeight = 120;
	int resolution, resolution2;
	/**
	 * Frame buffers for the two pictures. ConferenceVideoView locks each while copying from it,
	 * and init needs both to be set.
	 */
	ByteBuffer rcv, rcv2;
	/**
	 * Created in onCreate and interrupted in onDestroy, which ends their redraw loops.
	 */
	Thread receiveThread, receiveThread2;
	View hangupButton;
	View exitButton;
	ConferenceChronometer callChronometer;
	View connectingView;
	View connectingImage;
	AnimationDrawable connectingAnimation;
	/**
	 * These runnables share this activity's fields and may be run directly or posted.
	 */
	Runnable connectedRunnable = new ConferenceConnectedRunnable(this);
	Runnable refreshRunnable = new ConferenceRefreshRunnable(this);
	Runnable videoSpeakRunnable = new ConferenceVideoSpeakRunnable(this);
	AudioManager audioManager;
	View videoLayout;
	ConferenceVideoView videoView, videoView2;
	CompoundButton micToggle, cameraToggle, speakToggle, allowSpeakToggle;
	TextView stateText;
	List<ChatMessageItem> messages = new ArrayList<ChatMessageItem>();
	ListView messageList;
	ChatMessageAdapter messageAdapter;
	ImageView pageIndicator1, pageIndicator2;
	private ViewPager pager;
	/**
	 * Makes exitConference a two-step action.
	 */
	private boolean exited = false;
	private ConferenceMessageReceiver receiver;

	/**
	 * Native methods. Their library must be loaded before the first call, or Java throws
	 * UnsatisfiedLinkError.
	 */
	public native void SetAudioPlayback(boolean enabled);

	public native void SetAudioCap(boolean enabled);

	public native void SetDisplay(boolean enabled);

	public native String[] IofficeGetChangerInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		messageAdapter = new ChatMessageAdapter(this);
		receiveThread = new ConferenceReceiveThread(this, false);
		receiveThread2 = new ConferenceReceiveThread(this, true);
		// Must exist before onDestroy, which cancels it whether or not it ever started.
		connectTimeout = new ConferenceConnectTimeout(this);
		setLayoutAndInit(savedInstanceState, R.layout.conference_activity);

		receiver = new ConferenceMessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Every ACTIONS entry becomes one filter action under the shared prefix.
		for (String action : ACTIONS) {
			filter.addAction("com.dorrorel.android.audiomeeting.msg." + action);
		}
		registerReceiver(receiver, filter);
		// Started before the connect request, so a request that never gets an answer still ends in
		// the 40104 report after 60 s.
		connectTimeout.start();
		// When the screen is recreated from saved state, the connect request is not sent a second
		// time.
		if (savedInstanceState == null) {
			sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.Office.connect")
					.putExtra("office", true).putExtra("pda", 1));
		}
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered first, so no broadcast is handled while the timeout is
		// cancelled and the threads are interrupted.
		unregisterReceiver(receiver);
		connectTimeout.cancel();
		receiveThread.interrupt();
		receiveThread2.interrupt();
		super.onDestroy();
	}

	/**
	 * The first call leaves the conference; a later call (the OK of the notice that follows) closes
	 * the screen.
	 */
	void exitConference() {
		// The leave was already announced, so this call only closes the screen.
		if (exited) {
			finish();
			return;
		}
		exited = true;
		// Cancelling here keeps a 40104 failure report from following a deliberate leave.
		connectTimeout.cancel();
		callChronometer.stopTimer();
		// A missing IsChairman extra counts as participant, so joinerleave is sent.
		if (getIntent().getBooleanExtra("IsChairman", false)) {
			sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.Office.chairmanleave"));
		} else {
			sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.Office.joinerleave"));
		}
	}

	/**
	 * The second picture shows in mode 1, and while this side speaks with its camera on.
	 */
	void applyVideoMode(int mode) {
		// For example, mode 0 with speakMode true and videoOn false hides the second picture,
		// while mode 1 shows it whatever the switches say.
		videoView2.setVisibility(mode == 1 || (speakMode && videoOn) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Hands the receive buffers to the pictures once both exist.
	 */
	void init() {
		// rcv and rcv2 must be set already. setFrameBuffer makes a bitmap of the given size, so
		// the second uses 160x120 unless those fields were changed first.
		videoView.setFrameBuffer(rcv, videoWidth, videoHeight);
		videoView2.setFrameBuffer(rcv2, secondVideoWidth, secondVideoHeight);
		// Posted, not run, so the refresh happens later on handler's thread.
		handler.post(refreshRunnable);
	}

	void showLandscapeState(int state) {
		int text;
		// Only 2, 3, 4, 7, 8 and 9 have their own text; any other value, 0 included, shows the
		// listening text.
		switch (state) {
		case 2:
			text = R.string.TextViewConferStateSpeaking;
			break;
		case 3:
			text = R.string.TextViewConferStateInvited;
			break;
		case 4:
			text = R.string.TextViewConferStateInviteCancelled;
			break;
		case 7:
			text = R.string.TextViewConferStateOtherInvited;
			break;
		case 8:
			text = R.string.TextViewConferStateOtherCancelled;
			break;
		case 9:
			text = R.string.TextViewConferStateOtherLeft;
			break;
		default:
			text = R.string.TextViewConferStateListening;
			break;
		}
		stateText.setText(text);
	}

	/**
	 * The portrait panel is shorter: 13 tells of another member's invitation, any other state shows
	 * whether this side speaks.
	 */
	void showPortraitState(int state) {
		// Even state 2 falls to the selfSpeaking test here.
		if (state == 13) {
			stateText.setText(R.string.TextViewConferStateOtherInvited);
		} else {
			stateText.setText(selfSpeaking ? R.string.TextViewConferStateSpeaking : R.string.TextViewConferStateListening);
		}
	}

	@Override
	public void setupViews() {
		pager = (ViewPager) findViewById(R.id.conference_pager);
		pageIndicator1 = (ImageView) findViewById(R.id.conference_page1);
		pageIndicator2 = (ImageView) findViewById(R.id.conference_page2);
		callChronometer = (ConferenceChronometer) findViewById(R.id.conference_timer);
		stateText = (TextView) findViewById(R.id.conference_state);
		micToggle = (CompoundButton) findViewById(R.id.conference_mic);
		cameraToggle = (CompoundButton) findViewById(R.id.conference_camera);
		speakToggle = (CompoundButton) findViewById(R.id.conference_video);
		allowSpeakToggle = (CompoundButton) findViewById(R.id.conference_allow);
		hangupButton = findViewById(R.id.conference_hangup);
		// Both fields point to the same view, so a click through either one reaches
		// ConferenceHangupListener.
		exitButton = hangupButton;
		// Inflated without a parent. The pager shows it as page one and the message list as page
		// two.
		videoLayout = View.inflate(this, R.layout.conference_video, null);
		videoView = (ConferenceVideoView) videoLayout.findViewById(R.id.conference_video1);
		videoView2 = (ConferenceVideoView) videoLayout.findViewById(R.id.conference_video2);
		connectingView = videoLayout.findViewById(R.id.conference_connecting);
		connectingImage = videoLayout.findViewById(R.id.conference_connecting_image);
		// connectingAnimation stays null when the background is not an AnimationDrawable, so any
		// use of it needs a null check.
		if (connectingImage.getBackground() instanceof AnimationDrawable) {
			connectingAnimation = (AnimationDrawable) connectingImage.getBackground();
		}
		// The message page is built in code, not taken from the layout.
		messageList = new ListView(this);
		pager.setAdapter(new PageViewsAdapter(new View[] { videoLayout, messageList }));
	}

	@Override
	public void bindViews() {
		messageList.setAdapter(messageAdapter);
		// The adapter gets the same messages list object, so adding to messages and then calling
		// notifyDataSetChanged updates the page.
		messageAdapter.setItems(messages);
		// Chronometer bases are in elapsedRealtime time; a missing Time extra gives a base of 0.
		callChronometer.setBase(getIntent().getLongExtra("Time", 0));
		// Only the chairman sees the allow-speak switch.
		allowSpeakToggle.setVisibility(getIntent().getBooleanExtra("IsChairman", false) ? View.VISIBLE : View.GONE);
		// Both switches start out disabled.
		speakToggle.setEnabled(false);
		allowSpeakToggle.setEnabled(false);
		// Runs with the initial mode 0 while speakMode and videoOn are still false, so the second
		// picture starts hidden.
		applyVideoMode(videoMode);
	}

	@Override
	public void setupListeners() {
		pager.setOnPageChangeListener(new ConferencePageChangeListener(this));
		micToggle.setOnClickListener(new ConferenceAudioToggleListener(this));
		cameraToggle.setOnClickListener(new ConferenceMonitorToggleListener(this));
		speakToggle.setOnClickListener(new ConferenceVideoToggleListener(this));
		allowSpeakToggle.setOnClickListener(new ConferenceAllowSpeakListener(this));
		hangupButton.setOnClickListener(new ConferenceHangupListener(this));
	}

	@Override
	public void loadData(Bundle state) {
	}

	@Override
	public Bundle getStateBundle() {
		// No state is saved for recreation.
		return null;
	}
}
