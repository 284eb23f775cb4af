/*
 * Applied when a country row is chosen. It switches the target label to mobile wording, fills the
 * country code field from the stored array at the stored index, shows the country code row and
 * sets mobileMode, which StartMonitorClickListener later reads to prefix the entered number.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.ActionCallback;

class CountrySelectCallback implements ActionCallback {

	final CountryPickClickListener parent;
	
	/**
	 * The whole array is kept together with an index and only read when run, so an out-of-range
	 * index fails at selection time, not at construction.
	 */
	private final String[] countryCodes;
	private final int index;
	
	CountrySelectCallback(CountryPickClickListener parent, final String[] countryCodes, final int index) {
		this.parent = parent;
		this.countryCodes = countryCodes;
		this.index = index;
	}
	
	@Override
	public void run() {
		parent.activity.targetLabel.setText(R.string.TextViewProfileMobile);
		parent.activity.countryCodeText.setText(countryCodes[index]);
		parent.activity.countryCodeRow.setVisibility(View.VISIBLE);
		parent.activity.mobileMode = true;
	}
}
