/*
 * Runs the callback of the ActionItem at the tapped dialog position. The list must be the one that
 * fills the dialog, in the same order, or a tap runs the wrong action or reads past the end.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.ActionItem;

import java.util.List;

class CandidateSelectListener implements DialogInterface.OnClickListener {
	final MonitorPrepareActivity activity;
	private final List<ActionItem> items;
	
	CandidateSelectListener(MonitorPrepareActivity activity, final List<ActionItem> items) {
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		items.get(which).getCallback().run();
	}
}
