package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.ActionCallback;

/**
 * Returns the form to a plain number: label reset, code row hidden, useCountryCode off.
 */
class ResetNumberCallback implements ActionCallback {
	final CountryPickerClickListener activity;

	ResetNumberCallback(CountryPickerClickListener activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.activity.numberLabel.setText(R.string.TextViewConNum);
		activity.activity.countryCodeLayout.setVisibility(View.GONE);
		activity.activity.useCountryCode = false;
	}

}
