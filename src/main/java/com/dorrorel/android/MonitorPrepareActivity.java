/*
 * Collects a target and password and asks for monitoring, either through a camera-choice dialog or
 * straight from a stored fast-dial entry. Every request first shows a cancellable connecting
 * dialog. The answer comes back as a broadcast to MonitorReplyReceiver, which dismisses that
 * dialog and reads the cancelled flag to decide whether to show a message. The view hooks build
 * the form, and loadData restores it from the Bundle that getStateBundle builds.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.ActionItem;
import com.dorrorel.android.util.ActionListAdapter;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.TargetListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Form to start monitoring a target: by account or mobile number, or from the fast-dial list.
 */
public class MonitorPrepareActivity extends BaseActivity {

	/**
	 * The open connecting dialog, or null; the reply receiver dismisses it and sets it back to
	 * null, and onDestroy dismisses whatever is left.
	 */
	Dialog waitingDialog;
	/**
	 * Cleared by every showWaiting; while it is true, MonitorReplyReceiver drops the reply without
	 * showing any message.
	 */
	boolean cancelled;
	TextView countryCodeText;
	EditText targetEdit;
	EditText passwordEdit;
	/**
	 * Chooses between the mobile-number form, with its label and country-code row, and the account
	 * form; it survives recreation through the state bundle.
	 */
	boolean mobileMode;
	TextView targetLabel;
	View countryCodeRow;
	View countryButton;
	View startButton;
	View fastButton;
	View settingsButton;
	View closeButton;
	Spinner cameraSpinner;
	List fastTargets = new ArrayList();
	TargetListAdapter fastTargetAdapter;
	private MonitorReplyReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.monitor_prepare_activity);

		receiver = new MonitorReplyReceiver(this);
		// Both actions end the wait: a monitor reply carrying its result code, or the notice that
		// the mobile number was not found.
		IntentFilter filter = new IntentFilter("com.dorrorel.android.audiomeeting.msg.Monitor.reply");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.dial.mobile.notfound");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		// A dialog still showing is dismissed here, because once the receiver is unregistered
		// nothing else will dismiss it.
		if (waitingDialog != null) {
			waitingDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Lets the user pick which of the target's cameras to watch, then requests the monitoring.
	 */
	void startMonitor(String account, String password) {
		// An empty account stops here with a notice, before any dialog or request is made.
		if (account.length() == 0) {
			showMessage(getString(R.string.DialogMessageMonitorTargetEmpty));
			return;
		}
		List<ActionItem> items = new ArrayList<ActionItem>();
		String[] cameras = getCameraNames();
		// One item per camera name, and the loop index is the camera passed on, so the first entry
		// requests camera 0 and the second camera 1.
		for (int i = 0; i < cameras.length; i++) {
			items.add(new ActionItem(cameras[i], new MonitorStartCallback(this, account, password, i)));
		}
		ActionListAdapter adapter = new ActionListAdapter(this);
		adapter.setItems(items);
		// The connecting dialog opens before the choice list and sits behind it, and cancelled is
		// already false before any request can run.
		showWaiting();
		new AlertDialog.Builder(this).setTitle(R.string.DialogMessageChoose)
				.setAdapter(adapter, new CandidateSelectListener(this, items)).show();
	}

	void startFastMonitor(String target, String pwd, int camera) {
		showWaiting();
		// Skips the camera list: the callback runs at once on the calling thread with the stored
		// camera.
		new MonitorStartCallback(this, target, pwd, camera).run();
	}

	void loadFastTargets() {
		// Replaces the list object with whatever FastMonitorSettingsActivity loads instead of
		// refilling the old one.
		fastTargets = FastMonitorSettingsActivity.loadTargets(this);
	}

	void showMessage(String message) {
		new AlertDialog.Builder(this).setTitle(R.string.DialogTitleInfo).setMessage(message)
				.setPositiveButton(R.string.DialogButtonOK, new DismissClickListener(this)).show();
	}

	private void showWaiting() {
		// Cleared on each new wait, so a cancel from an earlier attempt cannot silence this reply.
		cancelled = false;
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.TextConnecting));
		dialog.setOnCancelListener(new PrepareCancelListener(this));
		// The back-key cancel and the Cancel button use separate listeners, and each one receives
		// this activity.
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.ButtonCancel),
				new CancelDialogListener(this));
		dialog.show();
		waitingDialog = dialog;
	}

	private String[] getCameraNames() {
		// Labels are 1-based (TextCamera with 1 and 2), while the camera indices passed on are 0
		// and 1.
		return new String[] { getString(R.string.TextCamera, 1), getString(R.string.TextCamera, 2) };
	}

	@Override
	public void setupViews() {
		targetLabel = (TextView) findViewById(R.id.prepare_target_label);
		countryCodeRow = findViewById(R.id.prepare_country_row);
		countryCodeText = (TextView) findViewById(R.id.prepare_country_code);
		targetEdit = (EditText) findViewById(R.id.prepare_target);
		passwordEdit = (EditText) findViewById(R.id.prepare_password);
		countryButton = findViewById(R.id.prepare_country);
		startButton = findViewById(R.id.prepare_start);
		fastButton = findViewById(R.id.prepare_fast);
		settingsButton = findViewById(R.id.prepare_settings);
		closeButton = findViewById(R.id.prepare_close);
		cameraSpinner = (Spinner) findViewById(R.id.prepare_camera);
	}

	@Override
	public void bindViews() {
		// The spinner shows the same names in the same order, so a spinner position equals a
		// camera index.
		ArrayAdapter<String> cameras = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, getCameraNames());
		cameras.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cameraSpinner.setAdapter(cameras);
	}

	@Override
	public void setupListeners() {
		startButton.setOnClickListener(new StartMonitorClickListener(this));
		countryButton.setOnClickListener(new CountryPickClickListener(this));
		fastButton.setOnClickListener(new FastMonitorClickListener(this));
		settingsButton.setOnClickListener(new SettingsClickListener(this));
		closeButton.setOnClickListener(new CloseActivityClickListener(this));
		cameraSpinner.setOnItemSelectedListener(new CameraSpinnerListener(this));
	}

	@Override
	public void loadData(Bundle state) {
		// On first creation there is no state, so mobileMode keeps its default false and the
		// account form is shown.
		if (state != null) {
			targetEdit.setText(state.getString("Target"));
			mobileMode = state.getBoolean("MobileMode");
			countryCodeText.setText(state.getString("CountryCode"));
		}
		// Label and country-code row follow mobileMode whether or not state was restored.
		targetLabel.setText(mobileMode ? R.string.TextViewProfileMobile : R.string.TextViewMonitorTarget);
		countryCodeRow.setVisibility(mobileMode ? View.VISIBLE : View.GONE);
	}

	@Override
	public Bundle getStateBundle() {
		Bundle b = new Bundle();
		// These keys must match the ones loadData reads back.
		b.putString("Target", targetEdit.getText().toString());
		b.putBoolean("MobileMode", mobileMode);
		b.putString("CountryCode", countryCodeText.getText().toString());
		return b;
	}
}
