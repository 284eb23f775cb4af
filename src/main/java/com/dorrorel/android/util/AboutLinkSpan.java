/*
 * A clickable text span that opens the dialer, filled with the number found in the span's text.
 */
package com.dorrorel.android.util;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Dials the phone number shown in the about dialog.
 */
public class AboutLinkSpan extends ClickableSpan {

	private final BaseActivity activity;

	private final CharSequence text;

	public AboutLinkSpan(BaseActivity activity, CharSequence text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(View view) {
		// Keeps only digits and '+', so "+1 (555) 12-34" becomes "+15551234". ACTION_DIAL only
		// fills in the dialer and needs no call permission.
		String number = text.toString().replaceAll("[^0-9+]", "");
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
}
