/*
 * Dialog button listener whose only effect is to dismiss the dialog it belongs to; no other app
 * state changes.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Closes the fast-confer dialog without joining anything.
 */
class FastConferCancelListener implements DialogInterface.OnClickListener {
	final FastConferClickListener parent;

	FastConferCancelListener(FastConferClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
