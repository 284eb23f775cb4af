/*
 * Handles the picker's first entry by returning the join screen to plain number entry. It restores
 * the default label, hides the code row and clears useCountryCode, so JoinClickListener no longer
 * adds a picked code.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.ActionCallback;

class ResetNumberCallback implements ActionCallback {
	final CountryPickerClickListener parent;

	ResetNumberCallback(CountryPickerClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.activity.numberLabel.setText(R.string.TextViewConNum);
		parent.activity.countryCodeLayout.setVisibility(View.GONE);
		parent.activity.useCountryCode = false;
	}

}
