/*
 * Ringing screen. setupViews finds the caller label and the three buttons, setupListeners attaches
 * the accept and hangup listeners, and loadData fills in the caller from the "callerId" extra. An
 * AvStatusReceiver registered in onCreate reacts to talk end, hangup, av connect and av setband
 * broadcasts while the screen lives, and onDestroy unregisters that same instance.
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
 * Ringing screen: shows the caller and offers video accept, audio accept and hangup.
 */
public class IncomingCallActivity extends BaseActivity {

	View acceptButton;
	View audioAcceptButton;
	View hangupButton;
	TextView callerView;
	private AvStatusReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.incoming_call_activity);

		// onDestroy unregisters this exact object, so the field must not be replaced between
		// onCreate and onDestroy.
		receiver = new AvStatusReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.audiomeeting.msg.talk.end");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.talk.hangup");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.av.connect");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.av.setband");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void setupViews() {
		callerView = (TextView) findViewById(R.id.incoming_caller);
		acceptButton = findViewById(R.id.incoming_accept);
		audioAcceptButton = findViewById(R.id.incoming_audio_accept);
		hangupButton = findViewById(R.id.incoming_hangup);
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		// A single IncomingAcceptListener instance serves both the video and the audio accept
		// buttons.
		IncomingAcceptListener accept = new IncomingAcceptListener(this);
		acceptButton.setOnClickListener(accept);
		audioAcceptButton.setOnClickListener(accept);
		hangupButton.setOnClickListener(new IncomingHangupListener(this));
	}

	@Override
	public void loadData(Bundle state) {
		String callerId = getIntent().getStringExtra("callerId");
		// A missing extra shows an empty caller instead of handing null to
		// AccountUtils.formatText.
		callerView.setText(callerId == null ? "" : AccountUtils.formatText(callerId));
	}

	@Override
	public Bundle getStateBundle() {
		// Returns null because the screen keeps no state of its own beyond the launching intent.
		return null;
	}
}
