package com.dorrorel.android;

import android.os.Bundle;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * The Settings menu: one entry for each setting or account screen.
 */
public class SimpleSettingListActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.simple_setting_list_activity);
	}

	@Override
	public void setupViews() {
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		findViewById(R.id.settings_account).setOnClickListener(new ScreenEntryListener(this, MyAccountActivity.class));
		findViewById(R.id.settings_orientation).setOnClickListener(new ScreenEntryListener(this, OrientationSettingsActivity.class));
		findViewById(R.id.settings_contacts).setOnClickListener(new ScreenEntryListener(this, PhoneContactActivity.class));
		findViewById(R.id.settings_pay).setOnClickListener(new ScreenEntryListener(this, PayActivity.class));
		findViewById(R.id.settings_update).setOnClickListener(new ScreenEntryListener(this, CheckUpdateActivity.class));
		findViewById(R.id.settings_guide).setOnClickListener(new ScreenEntryListener(this, GuideActivity.class));
		findViewById(R.id.settings_monitor).setOnClickListener(new ScreenEntryListener(this, MonitorSettingsActivity.class));
	}

	@Override
	public void loadData(Bundle state) {
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
