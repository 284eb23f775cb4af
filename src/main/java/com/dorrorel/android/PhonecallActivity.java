/*
 * In-call screen that shows the peer number and a status line for audio, video on or video off.
 * PhonecallReceiver, registered from onCreate to onDestroy, changes videoOn and calls showStatus,
 * or finishes the screen when the call ends. PhonecallHangupListener sends the hangup request.
 * loadData takes number and audio from the intent extras.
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
 * In-call screen: shows the peer and whether video is on, and hangs up on request.
 */
public class PhonecallActivity extends BaseActivity {

	String number;
	boolean audio;
	boolean videoOn;
	TextView numberView;
	TextView statusView;
	View hangupButton;
	private PhonecallReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.phonecall_activity);

		receiver = new PhonecallReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.audiomeeting.msg.talk.end");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.talk.hangup");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.talk.videoon");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.talk.videooff");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * An audio call always shows the audio text, whatever videoOn says. For a video call, videoOn
	 * picks one of the two video texts; for example, audio false with videoOn false gives
	 * TextViewVideoOff.
	 */
	void showStatus() {
		statusView.setText(audio ? R.string.TextViewAudioCall : videoOn ? R.string.TextViewVideoOn
				: R.string.TextViewVideoOff);
	}

	@Override
	public void setupViews() {
		numberView = (TextView) findViewById(R.id.phonecall_number);
		statusView = (TextView) findViewById(R.id.phonecall_status);
		hangupButton = findViewById(R.id.phonecall_hangup);
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		hangupButton.setOnClickListener(new PhonecallHangupListener(this));
	}

	@Override
	public void loadData(Bundle state) {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// The key here is Number, not calleeId as on the dialling screen. Without extras,
			// number stays null and audio stays false.
			number = b.getString("Number");
			audio = b.getBoolean("Audio");
		}
		// A null number is shown as empty text rather than passed to formatText.
		numberView.setText(number == null ? "" : AccountUtils.formatText(number));
		showStatus();
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
