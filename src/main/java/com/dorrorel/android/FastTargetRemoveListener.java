/*
 * Item click listener that removes the tapped entry from the activity's targets and saves at once,
 * so a single tap deletes with no confirmation.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

/**
 * Removes the tapped target from the fast-dial list and saves it.
 */
class FastTargetRemoveListener implements AdapterView.OnItemClickListener {
	final FastMonitorSettingsActivity activity;

	FastTargetRemoveListener(FastMonitorSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position must match the entry's index in targets, so the adapter has to show the items
		// in list order. remove(int) removes by index.
		activity.targets.remove(position);
		activity.saveTargets();
	}
}
