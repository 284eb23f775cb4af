/*
 * A screen that shows the installed app's version name inside a formatted string resource, with a
 * back button. The other BaseActivity hooks are empty, and nothing is kept across recreation.
 */
package com.dorrorel.android;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * Shows the installed version.
 */
public class CheckUpdateActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.check_update_activity);
	}

	@Override
	public void setupViews() {
	}

	@Override
	public void bindViews() {
		// Stays empty if the package lookup fails, so the text then shows the resource's format
		// with an empty version.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.update_version)).setText(getString(R.string.TextViewUpdateVersion, version));
	}

	@Override
	public void setupListeners() {
		// Leaving the screen is handled by CheckUpdateFinishListener.
		findViewById(R.id.back_button).setOnClickListener(new CheckUpdateFinishListener(this));
	}

	@Override
	public void loadData(Bundle state) {
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
