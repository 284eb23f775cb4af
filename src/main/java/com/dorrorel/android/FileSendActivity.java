/*
 * Form with a contact field and a path field whose send and close buttons go to listeners built
 * with this activity. The send listener reads both fields through the package-visible members.
 */
package com.dorrorel.android;

import android.os.Bundle;
import android.widget.EditText;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * Form to send a file to a contact's number; the service then opens the transfer screen.
 */
public class FileSendActivity extends BaseActivity {

	/**
	 * Read by FileSendClickListener when it builds the send broadcast.
	 */
	EditText contactEdit;
	EditText pathEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.file_send_activity);
	}

	@Override
	public void setupViews() {
		contactEdit = (EditText) findViewById(R.id.file_send_contact);
		pathEdit = (EditText) findViewById(R.id.file_send_path);
	}

	@Override
	public void bindViews() {
	}

	/**
	 * Both buttons get this activity; the send listener closes the form itself after broadcasting.
	 */
	@Override
	public void setupListeners() {
		findViewById(R.id.file_send_send).setOnClickListener(new FileSendClickListener(this));
		findViewById(R.id.file_send_close).setOnClickListener(new FileSendCloseListener(this));
	}

	/**
	 * No saved state; the form starts empty each time it is created.
	 */
	@Override
	public void loadData(Bundle state) {
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
