/*
 * Opens the one-touch dial list: it reloads the stored fast targets and shows them in a dialog.
 * The positive button opens the fast-dial settings screen, the negative button just closes the
 * dialog, and a row tap starts a monitor with that row's target.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.TargetListAdapter;

// ///////////////////////////////////////////////////////////////
//
// 一键直拨按钮的回调函数
//
// //////////////////////////////////////////////////////////////
class FastMonitorClickListener implements View.OnClickListener {

	final MonitorPrepareActivity activity;

	FastMonitorClickListener(MonitorPrepareActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {

		// Targets are reloaded on every click, so the list reflects what is currently stored
		// rather than what was loaded when the screen opened.
		activity.loadFastTargets();

		// The adapter is created once and kept on the activity; later clicks only swap in the
		// freshly loaded list.
		if (activity.fastTargetAdapter == null) {
			activity.fastTargetAdapter = new TargetListAdapter(activity);
		}

		activity.fastTargetAdapter.setItems(activity.fastTargets);

		new AlertDialog.Builder(activity).setTitle(R.string.TextViewFastMonitor)
				.setPositiveButton(R.string.ButtonFastMonitorSettings,
						new FastMonitorSettingsListener(this))
				.setNegativeButton(R.string.ButtonCancel,
						new FastMonitorCancelListener(this))
				.setAdapter(activity.fastTargetAdapter, new FastMonitorItemListener(this))
				.show();
	}

}
