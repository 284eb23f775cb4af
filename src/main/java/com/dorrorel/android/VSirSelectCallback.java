/*
 * Applied when the VSir row is picked: it restores the monitor-target label, hides the country
 * code row and clears mobileMode, so StartMonitorClickListener skips the country-code prefix taken
 * from the form.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.ActionCallback;

class VSirSelectCallback implements ActionCallback {

	final CountryPickClickListener parent;
	
	VSirSelectCallback(CountryPickClickListener p) {
		parent = p;
	}
	
	@Override
	public void run() {
		parent.activity.targetLabel.setText(R.string.TextViewMonitorTarget);
		parent.activity.countryCodeRow.setVisibility(View.GONE);
		parent.activity.mobileMode = false;
	}
}
