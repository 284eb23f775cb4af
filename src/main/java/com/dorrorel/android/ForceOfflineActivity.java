/*
 * Notice screen with nothing to bind. Its only listener goes on the close button and is handed
 * this activity.
 */
package com.dorrorel.android;

import android.os.Bundle;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * Tells that the account was logged in elsewhere and this one went offline.
 */
public class ForceOfflineActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.force_offline_activity);
	}

	@Override
	public void setupViews() {
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		// The close listener gets this activity, so it can finish this screen.
		findViewById(R.id.close_button).setOnClickListener(new ForceOfflineCloseListener(this));
	}

	@Override
	public void loadData(Bundle state) {
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
