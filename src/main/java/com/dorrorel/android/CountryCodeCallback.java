package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.ActionCallback;

/**
 * Applies codes[index]. All rows share one codes array, and each index is below minLen, so it is
 * within bounds.
 */
class CountryCodeCallback implements ActionCallback { 
	final CountryPickerClickListener activity;
	private final String[] codes;
	private final int index;

	CountryCodeCallback(CountryPickerClickListener activity,
			String[] codes, int index) {
		this.activity = activity;
		this.codes = codes;
		this.index = index;
	}

	@Override
	public void run() {
		activity.activity.numberLabel.setText(R.string.TextViewProfileMobile);
		activity.activity.countryCodeEdit.setText(codes[index]);
		activity.activity.countryCodeLayout.setVisibility(View.VISIBLE);
		activity.activity.useCountryCode = true;
	}

}
