/*
 * Shows the settings menu layout, passed to the superclass constructor, and links each menu row to
 * the screen it opens. Each row gets its own ScreenEntryListener, built from this activity and the
 * target activity class.
 */
package com.dorrorel.android;

import com.dorrorel.android.audiomeeting.R;

/**
 * The Settings menu: one entry for each setting or account screen.
 */
public class SimpleSettingListActivity extends PlainActivity {

	public SimpleSettingListActivity() {
		super(R.layout.simple_setting_list_activity);
	}

	@Override
	public void setupListeners() {
		// Every id here must exist in the layout, because findViewById returns null for a missing
		// id and setting the listener would then throw.
		findViewById(R.id.settings_account).setOnClickListener(new ScreenEntryListener(this, MyAccountActivity.class));
		findViewById(R.id.settings_orientation).setOnClickListener(new ScreenEntryListener(this, OrientationSettingsActivity.class));
		findViewById(R.id.settings_contacts).setOnClickListener(new ScreenEntryListener(this, PhoneContactActivity.class));
		findViewById(R.id.settings_pay).setOnClickListener(new ScreenEntryListener(this, PayActivity.class));
		findViewById(R.id.settings_update).setOnClickListener(new ScreenEntryListener(this, CheckUpdateActivity.class));
		findViewById(R.id.settings_guide).setOnClickListener(new ScreenEntryListener(this, GuideActivity.class));
		findViewById(R.id.settings_monitor).setOnClickListener(new ScreenEntryListener(this, MonitorSettingsActivity.class));
	}
}
