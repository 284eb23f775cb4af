package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.ActionCallback;

/**
 * Lets the user type a code by hand. OK applies it, and Cancel goes to CountryCodeCancelListener.
 */
class OtherCountryCallback implements ActionCallback {
	final CountryPickerClickListener activity;

	OtherCountryCallback(CountryPickerClickListener activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		View mView = LayoutInflater.from(activity.activity).inflate(
				R.layout.input_countrycode_dialog, null);
		// The field is handed to the OK listener, which reads it only when the button is pressed.
		EditText mEditText = (EditText) mView
				.findViewById(R.id.EditTextNumber);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity.activity);
		builder.setTitle(R.string.DialogTitleInfo);
		builder.setView(mView);
		builder.setPositiveButton(R.string.DialogButtonOK,
				new CountryCodeInputListener(this, mEditText));
		builder.setNegativeButton(R.string.DialogButtonCancel,
				new CountryCodeCancelListener(this));
		builder.show();
	}
}
