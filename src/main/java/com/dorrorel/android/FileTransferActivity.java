/*
 * Screen for a single transfer. While it exists, it registers a receiver for the file outcome and
 * progress actions plus dial.mobile.notfound, and it unregisters that receiver on destroy. The
 * receiver and the listeners get this activity and work through its package-visible fields:
 * statusText and progressBar for progress, dialog for the outcome notice, and the two finish
 * listeners.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * Progress of a file being sent or received, with a stop button.
 */
public class FileTransferActivity extends BaseActivity {

	/**
	 * Suffixes only; onCreate adds the shared action prefix to each one. Example: file.cancel
	 * becomes com.dorrorel.android.audiomeeting.msg.file.cancel.
	 */
	static final String[] ACTIONS = { "file.cancel", "file.reject", "file.failed", "file.success",
			"file.continue", "file.remain.info", "dial.mobile.notfound" };

	TextView statusText;
	ProgressBar progressBar;
	AlertDialog dialog;
	/**
	 * Each is created once per activity and reused by any dialog that has to close this screen.
	 */
	DialogInterface.OnClickListener finishClickListener = new FileTransferDialogCancelListener(this);
	DialogInterface.OnCancelListener finishCancelListener = new FileTransferDismissListener(this);
	private TextView fileText;
	private FileTransferReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.file_transfer_activity);

		// Registered after setLayoutAndInit, so the views exist before any broadcast arrives.
		// Because dial.mobile.notfound is sent sticky, registering can deliver a notice sent
		// before this screen opened.
		receiver = new FileTransferReceiver(this);
		IntentFilter filter = new IntentFilter();
		for (String action : ACTIONS) {
			filter.addAction("com.dorrorel.android.audiomeeting.msg." + action);
		}
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy, as the pair to the registration in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Shows the outcome; confirming or leaving the notice closes the screen.
	 */
	void showMessage(String message) {
		// Each call builds and shows a new dialog and overwrites the field with it.
		dialog = new AlertDialog.Builder(this).setTitle(R.string.DialogTitleInfo).setMessage(message)
				.setPositiveButton(R.string.DialogButtonOK, new FileTransferOkListener(this))
				.setOnCancelListener(new FileTransferCancelListener(this)).show();
	}

	@Override
	public void setupViews() {
		fileText = (TextView) findViewById(R.id.file_transfer_file);
		statusText = (TextView) findViewById(R.id.file_transfer_status);
		progressBar = (ProgressBar) findViewById(R.id.file_transfer_progress);
		// A maximum of 100 means the progress values set on the bar are read as percentages.
		progressBar.setMax(100);
	}

	@Override
	public void bindViews() {
		// Send chooses TextViewFileTo or TextViewFileFrom. Both get the contact, name and size,
		// and FileSize defaults to 0.
		fileText.setText(getString(getIntent().getBooleanExtra("Send", false) ? R.string.TextViewFileTo
				: R.string.TextViewFileFrom, getIntent().getStringExtra("Contact"),
				getIntent().getStringExtra("FileName"), getIntent().getLongExtra("FileSize", 0)));
	}

	@Override
	public void setupListeners() {
		findViewById(R.id.file_transfer_stop).setOnClickListener(new FileTransferStopListener(this));
	}

	@Override
	public void loadData(Bundle state) {
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
