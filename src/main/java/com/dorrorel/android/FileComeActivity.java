/*
 * Shows the sender, file name and size from the launching intent's extras. It wires the accept and
 * reject buttons to listeners that answer the service by broadcast and close this screen.
 */
package com.dorrorel.android;

import android.os.Bundle;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * Asks whether to take an incoming file; taking it saves it in the app's files folder.
 */
public class FileComeActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.file_come_activity);
	}

	/**
	 * No views are kept in fields; each one is looked up where it is used.
	 */
	@Override
	public void setupViews() {
	}

	/**
	 * FileSize defaults to 0 when it is missing, and TextViewFileFrom gets the sender, name and
	 * size in that order.
	 */
	@Override
	public void bindViews() {
		((TextView) findViewById(R.id.file_come_text)).setText(getString(R.string.TextViewFileFrom,
				getIntent().getStringExtra("Sender"), getIntent().getStringExtra("FileName"),
				getIntent().getLongExtra("FileSize", 0)));
	}

	@Override
	public void setupListeners() {
		findViewById(R.id.file_come_accept).setOnClickListener(new FileAcceptListener(this));
		findViewById(R.id.file_come_reject).setOnClickListener(new FileRejectListener(this));
	}

	/**
	 * Nothing to restore; every value is read again from the intent.
	 */
	@Override
	public void loadData(Bundle state) {
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
