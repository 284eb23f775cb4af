/*
 * Edits the enable flag and password in a round trip through broadcasts. onCreate registers
 * MonitorSettingsReceiver for the require.reply action and then sends the require request. The
 * receiver fills the form, and MonitorSettingsSaveListener broadcasts the edited values and closes
 * the screen.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * Whether others may monitor this device, and with which password. The current values are asked
 * from the service on opening.
 */
public class MonitorSettingsActivity extends BaseActivity {

	CheckBox enableCheck;
	EditText passwordEdit;
	View saveButton;
	private MonitorSettingsReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.monitor_settings_activity);

		receiver = new MonitorSettingsReceiver(this);
		// Registration comes before the request, so a reply sent straight back is not missed.
		registerReceiver(receiver, new IntentFilter(
				"com.dorrorel.android.audiomeeting.msg.Monitor.settings.require.reply"));
		sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.Monitor.settings.require"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void setupViews() {
		enableCheck = (CheckBox) findViewById(R.id.monitor_settings_enable);
		passwordEdit = (EditText) findViewById(R.id.monitor_settings_password);
		saveButton = findViewById(R.id.monitor_settings_save);
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		saveButton.setOnClickListener(new MonitorSettingsSaveListener(this));
	}

	@Override
	public void loadData(Bundle state) {
		// Saved values are restored on recreation, but the request is sent again in onCreate, so a
		// reply that arrives afterwards overwrites them.
		if (state != null) {
			enableCheck.setChecked(state.getBoolean("Enable"));
			passwordEdit.setText(state.getString("Password"));
		}
	}

	@Override
	public Bundle getStateBundle() {
		Bundle b = new Bundle();
		// Keys must match the ones loadData reads.
		b.putBoolean("Enable", enableCheck.isChecked());
		b.putString("Password", passwordEdit.getText().toString());
		return b;
	}
}
