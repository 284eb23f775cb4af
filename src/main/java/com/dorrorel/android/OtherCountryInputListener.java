/*
 * OK handler of the country code input dialog; it writes straight into the monitor screen's
 * fields, reached through the parent chain of the callback.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.dorrorel.android.audiomeeting.R;

/**
 * Applies a typed country code to the monitor target; empty input keeps the previous choice.
 */
class OtherCountryInputListener implements DialogInterface.OnClickListener {
	final OtherCountrySelectCallback parent;

	private final EditText input;

	OtherCountryInputListener(OtherCountrySelectCallback parent, EditText input) {
		this.parent = parent;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String code = input.getText().toString();
		// The text is not trimmed, so spaces count as input. An empty string leaves all four
		// fields untouched; otherwise the label, the code, the row visibility and mobileMode
		// change together.
		if (code.length() != 0) {
			parent.parent.activity.targetLabel.setText(R.string.TextViewProfileMobile);
			parent.parent.activity.countryCodeText.setText(code);
			parent.parent.activity.countryCodeRow.setVisibility(View.VISIBLE);
			parent.parent.activity.mobileMode = true;
		}
	}
}
