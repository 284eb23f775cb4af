/*
 * Holds the ActionItems behind a country list dialog and, on a click, runs the callback of the
 * item at the clicked position. The list must be in the same order as the rows the dialog shows.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.ActionItem;

import java.util.List;

/**
 * Runs the chosen row of the join number's country list; which indexes items directly.
 */
class CountryItemClickListener implements DialogInterface.OnClickListener {
	final CountryPickerClickListener parent;
	private final List<ActionItem> items;

	CountryItemClickListener(CountryPickerClickListener parent, List<ActionItem> items) {
		this.parent = parent;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Precondition: which is a row index from 0 to items.size() - 1. The dialog's button
		// constants are negative, so they are not valid here.
		items.get(which).getCallback().run();
	}
}
