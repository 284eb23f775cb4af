/*
 * Applies one picked country code to the join screen. The label switches to the mobile text, the
 * entry at index in the codes array fills the code field, the code row becomes visible, and
 * useCountryCode is set so that JoinClickListener prefixes the typed number.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.ActionCallback;

class CountryCodeCallback implements ActionCallback { 
	final CountryPickerClickListener parent;
	private final String[] codes;
	private final int index;

	CountryCodeCallback(CountryPickerClickListener parent,
			String[] codes, int index) {
		this.parent = parent;
		this.codes = codes;
		this.index = index;
	}

	@Override
	public void run() {
		parent.activity.numberLabel.setText(R.string.TextViewProfileMobile);
		parent.activity.countryCodeEdit.setText(codes[index]);
		parent.activity.countryCodeLayout.setVisibility(View.VISIBLE);
		parent.activity.useCountryCode = true;
	}

}
