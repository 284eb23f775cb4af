/*
 * Handles OK in the typed-code dialog opened by OtherCountryCallback. A non-empty code is applied
 * to the join screen the same way a listed code is, reaching the activity through parent.parent.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.dorrorel.android.audiomeeting.R;

class CountryCodeInputListener implements DialogInterface.OnClickListener {
	final OtherCountryCallback parent;

	private final EditText input;

	CountryCodeInputListener(OtherCountryCallback parent, EditText input) {
		this.parent = parent;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String code = input.getText().toString();

		// An empty entry changes nothing, so the label, the code field and useCountryCode keep
		// their earlier values.
		if ((code != null) && (code.length() != 0)) {
			parent.parent.activity.numberLabel
					.setText(R.string.TextViewProfileMobile);
			parent.parent.activity.countryCodeEdit.setText(code);
			parent.parent.activity.countryCodeLayout.setVisibility(View.VISIBLE);
			parent.parent.activity.useCountryCode = true;
		}
	}
}
