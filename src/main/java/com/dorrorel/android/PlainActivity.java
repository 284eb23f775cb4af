/*
 * Base for screens that need only a layout: a subclass passes the layout id to the constructor,
 * onCreate applies it, and every setup hook stays empty.
 */
package com.dorrorel.android;

import android.os.Bundle;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * A screen with one layout and nothing to load or keep.
 */
abstract class PlainActivity extends BaseActivity {

	private final int layout;

	PlainActivity(int layout) {
		this.layout = layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout id is final and set in the constructor, so it is known before onCreate runs.
		setLayoutAndInit(savedInstanceState, layout);
	}

	@Override
	public void setupViews() {
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
	}

	@Override
	public void loadData(Bundle state) {
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
