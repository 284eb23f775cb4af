/*
 * Screen with one button that starts a contact import. ContactImportListener handles the button,
 * and ContactImportFinishReceiver listens for the import finish broadcast from onCreate until
 * onDestroy.
 */
package com.dorrorel.android;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * Imports the phone's contacts.
 */
public class PhoneContactActivity extends BaseActivity {

	Button importButton;

	private ContactImportFinishReceiver finishReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.phone_contact_activity);
		finishReceiver = new ContactImportFinishReceiver(this);
		registerReceiver(finishReceiver, new IntentFilter("com.dorrorel.android.audiomeeting.msg.contact.import.finish"));
	}

	@Override
	public void onDestroy() {
		// The receiver was registered in onCreate, so it must be unregistered here or the activity
		// leaks.
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	public void setupViews() {
		importButton = (Button) findViewById(R.id.contact_import);
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		importButton.setOnClickListener(new ContactImportListener(this));
		findViewById(R.id.back_button).setOnClickListener(new ContactBackListener(this));
	}

	@Override
	public void loadData(Bundle state) {
		// The button is enabled only while app.importing is false, so a screen opened while that
		// flag is set cannot start another import.
		importButton.setEnabled(!app.importing);
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
