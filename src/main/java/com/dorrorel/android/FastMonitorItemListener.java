/*
 * Handles a tap in the fast-dial list. The position indexes activity.fastTargets, the same list
 * given to the adapter, and the entry's target, password and camera are passed to startFastMonitor
 * after the target and camera are logged.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.AccountItem;
import com.dorrorel.android.util.Logger;

class FastMonitorItemListener implements DialogInterface.OnClickListener {

	final FastMonitorClickListener parent;
	
	FastMonitorItemListener(final FastMonitorClickListener p) {
		parent = p;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The cast requires every fastTargets entry to be an AccountItem; any other type throws
		// ClassCastException here.
		AccountItem item = (AccountItem) parent.activity.fastTargets.get(which);
		Logger.info("MONITOR_PREPARE",
				String.format("exampletel: %s, camera: %d",
						item.getTarget(), item.getCamera()));
		parent.activity.startFastMonitor(item.getTarget(),
				item.getPassword(), item.getCamera());
	}
}
