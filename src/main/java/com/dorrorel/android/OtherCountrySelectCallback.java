/*
 * When run, builds and shows the country code input dialog, using the activity of the
 * CountryPickClickListener parent as its context.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.ActionCallback;

/**
 * Lets the user type a country code by hand for the monitor target. OK applies it through
 * OtherCountryInputListener; Cancel just closes the dialog.
 */
class OtherCountrySelectCallback implements ActionCallback {
	final CountryPickClickListener parent;

	OtherCountrySelectCallback(CountryPickClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// The view is inflated with a null parent because the dialog hosts it. Its EditText goes
		// to the OK listener, which reads the text only when OK is pressed.
		View view = LayoutInflater.from(parent.activity).inflate(
				R.layout.input_countrycode_dialog, null);
		EditText editText = (EditText) view.findViewById(R.id.EditTextNumber);
		new AlertDialog.Builder(parent.activity)
				.setTitle(R.string.DialogTitleInfo)
				.setView(view)
				.setPositiveButton(R.string.DialogButtonOK,
						new OtherCountryInputListener(this, editText))
				.setNegativeButton(R.string.DialogButtonCancel, null)
				.show();
	}
}
