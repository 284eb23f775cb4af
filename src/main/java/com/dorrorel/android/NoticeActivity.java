/*
 * Base for single-notice screens: the subclass passes a layout, which must contain close_button,
 * and a tap on that button finishes the screen.
 */
package com.dorrorel.android;

import com.dorrorel.android.audiomeeting.R;

/**
 * A screen that shows one notice and closes.
 */
abstract class NoticeActivity extends PlainActivity {

	NoticeActivity(int layout) {
		super(layout);
	}

	@Override
	public void setupListeners() {
		findViewById(R.id.close_button).setOnClickListener(new NoticeCloseListener(this));
	}
}
