/*
 * Sends the join request as a broadcast and keeps the saved fast-dial entries. JoinInfoReceiver
 * gets both the room-info-ready and the chairman-not-logged-in actions. In bindViews,
 * useCountryCode switches between the plain contact-number form and the mobile form with its
 * country-code row. Dialogs opened from this form take their window from getDialogContext.
 */
package com.dorrorel.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.ContactListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Form to join an audio meeting by the chairman's number, or by one of the saved fast-dial entries.
 */
public class AudioMeetingJoinActivity extends BaseActivity {

	/**
	 * Room info taken from the tab host when this form runs inside AudioMeetingMainActivity,
	 * otherwise null.
	 */
	String[] roomInfo;
	EditText countryCodeEdit;
	EditText numberEdit;
	EditText passwordEdit;
	boolean useCountryCode = false;
	TextView numberLabel;
	View countryCodeLayout;
	/**
	 * Untyped list of fast-dial entries; refreshAccounts replaces it whole.
	 */
	List accounts = new ArrayList();
	ContactListAdapter accountAdapter;
	private View countryButton;
	private View joinButton;
	private View fastJoinButton;
	private JoinInfoReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.audio_meeting_join_activity);

		receiver = new JoinInfoReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.roominfo.ready");
		// A second action besides room info, so both reach the same receiver.
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.chairman.nologin");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		// Matches the registration in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Asks the service to join the meeting; it then opens the meeting screen.
	 */
	void joinMeeting(String number, String pwd, int mode) {
		Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.audiomeeting.join");
		intent.putExtra("Number", number);
		intent.putExtra("Pwd", pwd);
		sendBroadcast(intent);
	}

	/**
	 * Reloads the saved fast-dial entries, the list the fast-dial settings screen edits.
	 */
	void refreshAccounts() {
		// Assigns a new list rather than filling the old one, so anything still holding the
		// previous list keeps the old entries.
		accounts = FastMonitorSettingsActivity.loadTargets(this);
	}

	/**
	 * Dialogs need the tab host's window when this form is shown as a tab.
	 */
	Context getDialogContext() {
		// getParent is null when the activity runs on its own, so the form then uses itself.
		return getParent() != null ? getParent() : this;
	}

	@Override
	public void setupViews() {
		numberLabel = (TextView) findViewById(R.id.join_number_label);
		countryCodeLayout = findViewById(R.id.join_country_layout);
		countryCodeEdit = (EditText) findViewById(R.id.join_country_code);
		numberEdit = (EditText) findViewById(R.id.join_number);
		passwordEdit = (EditText) findViewById(R.id.join_password);
		countryButton = findViewById(R.id.join_country);
		joinButton = findViewById(R.id.join_start);
		fastJoinButton = findViewById(R.id.join_fast);
	}

	@Override
	public void bindViews() {
		// A form rebuilt by its tab host takes the room info the host kept.
		if (roomInfo == null && getParent() instanceof AudioMeetingMainActivity) {
			roomInfo = ((AudioMeetingMainActivity) getParent()).roomInfo;
		}
		// With useCountryCode the mobile label and country-code row show; without it the
		// contact-number label shows and the row is removed from the layout.
		numberLabel.setText(useCountryCode ? R.string.TextViewProfileMobile : R.string.TextViewConNum);
		countryCodeLayout.setVisibility(useCountryCode ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setupListeners() {
		countryButton.setOnClickListener(new CountryPickerClickListener(this));
		joinButton.setOnClickListener(new JoinClickListener(this));
		fastJoinButton.setOnClickListener(new FastConferClickListener(this));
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
