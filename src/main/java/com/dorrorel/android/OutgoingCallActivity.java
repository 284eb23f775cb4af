/*
 * Dialling screen that shows the callee number and whether the call is audio or video while it is
 * placed. onCreate creates the dialog listeners, builds the layout, registers OutgoingCallReceiver
 * for the dial, talk and av broadcasts, and starts DotsTicker on the root view; onDestroy undoes
 * both. The fields are package-visible so that the receiver, the ticker and the listeners can read
 * and change the screen's state. callNumber is the fallback path: it hands the number to the
 * phone's own call and closes this screen.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.AccountUtils;
import com.dorrorel.android.util.BaseActivity;

/**
 * Dialling screen: shows the callee while the call is set up, and closes or falls back to a
 * phone call on the replies OutgoingCallReceiver handles.
 */
public class OutgoingCallActivity extends BaseActivity {

	AlertDialog dialog;
	String number;
	boolean audio;
	boolean hangingUp;
	DialogInterface.OnClickListener closeListener;
	DialogInterface.OnCancelListener cancelListener;
	TextView statusView;
	TextView numberView;
	View hangupButton;
	char[] dots = "......".toCharArray();
	int dotIndex;
	TextView dotsText;
	View rootView;
	private DotsTicker dotsTicker;
	private OutgoingCallReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		closeListener = new CancelDialogOkListener(this);
		cancelListener = new CancelDialogCancelListener(this);
		setLayoutAndInit(savedInstanceState, R.layout.outgoing_call_activity);

		receiver = new OutgoingCallReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.audiomeeting.msg.dial.reply");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.talk.end");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.talk.hangup");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.dial.mobile.notfound");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.talk.wait");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.av.connect");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.av.setband");
		registerReceiver(receiver, filter);

		dotsTicker = new DotsTicker(this);
		// rootView is assigned in setupViews, so it must be set by this point. Posting to the view
		// runs the ticker on the UI thread.
		rootView.post(dotsTicker);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		// Drops any pending ticker run so that it cannot fire after the screen is gone.
		rootView.removeCallbacks(dotsTicker);
		super.onDestroy();
	}

	/**
	 * Falls back to a regular phone call to the number and leaves the dialling screen.
	 */
	static void callNumber(OutgoingCallActivity activity, String number) {
		// ACTION_CALL with a tel: URI places the call directly; for example, 5551234 becomes
		// tel:5551234.
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
		activity.finish();
	}

	@Override
	public void setupViews() {
		rootView = contentView;
		statusView = (TextView) findViewById(R.id.outgoing_status);
		numberView = (TextView) findViewById(R.id.outgoing_number);
		dotsText = (TextView) findViewById(R.id.outgoing_dots);
		hangupButton = findViewById(R.id.outgoing_hangup);
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		hangupButton.setOnClickListener(new HangupClickListener(this));
	}

	@Override
	public void loadData(Bundle state) {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// Without extras, number stays null and audio stays false, so the screen shows an
			// empty number and the video calling text.
			number = b.getString("calleeId");
			audio = b.getBoolean("Audio");
		}
		numberView.setText(number == null ? "" : AccountUtils.formatText(number));
		statusView.setText(audio ? R.string.TextViewAudioCalling : R.string.TextViewVideoCalling);
		hangupButton.setClickable(!hangingUp);
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
