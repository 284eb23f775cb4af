package com.dorrorel.android;

import android.os.Bundle;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * Tells that the network is off.
 */
public class NetworkUnavailableActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.network_unavailable_activity);
	}

	@Override
	public void setupViews() {
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		findViewById(R.id.close_button).setOnClickListener(new NoticeCloseListener(this));
	}

	@Override
	public void loadData(Bundle state) {
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
