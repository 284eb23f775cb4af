/*
 * Cancel button of the fast-dial list dialog. It only dismisses the dialog, leaving the prepare
 * screen as it was.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FastMonitorCancelListener implements DialogInterface.OnClickListener {
	final FastMonitorClickListener parent;
	
	FastMonitorCancelListener(final FastMonitorClickListener p) {
		parent = p;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
