/*
 * Handles the picker's Other entry by opening a dialog with a code input field. The EditText from
 * the inflated layout goes to CountryCodeInputListener, which applies the code on OK, and Cancel
 * is passed to CountryCodeCancelListener.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.ActionCallback;

class OtherCountryCallback implements ActionCallback {
	final CountryPickerClickListener parent;

	OtherCountryCallback(CountryPickerClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// The view is inflated with no parent because the dialog set up below becomes its
		// container.
		View view = LayoutInflater.from(parent.activity).inflate(
				R.layout.input_countrycode_dialog, null);
		EditText input = (EditText) view
				.findViewById(R.id.EditTextNumber);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				parent.activity);
		builder.setTitle(R.string.DialogTitleInfo);
		builder.setView(view);
		builder.setPositiveButton(R.string.DialogButtonOK,
				new CountryCodeInputListener(this, input));
		builder.setNegativeButton(R.string.DialogButtonCancel,
				new CountryCodeCancelListener(this));
		builder.show();
	}
}
