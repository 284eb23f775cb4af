/*
 * Dialog button listener whose whole effect is to dismiss the dialog it was clicked in. Nothing
 * else in the app's state is written.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Closes the code input dialog; the previous choice stays.
 */
class CountryCodeCancelListener implements DialogInterface.OnClickListener {
	final OtherCountryCallback parent;

	CountryCodeCancelListener(OtherCountryCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
