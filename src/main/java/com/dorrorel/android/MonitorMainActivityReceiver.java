/*
 * Broadcast receiver for MonitorMainActivity that dispatches on the action string. It rebuilds the
 * tabs, sets the window title from the signed-in account or the app name, or reruns the network
 * check. Any other action is ignored.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.AccountUtils;

class MonitorMainActivityReceiver extends BroadcastReceiver {

	final MonitorMainActivity activity;

	MonitorMainActivityReceiver(final MonitorMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, final Intent intent) {
		final String action = intent.getAction();
		// A locale change rebuilds the tabs.
		if (action.equals("com.dorrorel.android.audiomeeting.msg.locale")) {
			// The index is read before the rebuild and restored after it, so the same tab stays
			// selected.
			int tabIndex = activity.tabHost.getCurrentTab();
			activity.setupTabs();
			activity.tabHost.setCurrentTab(tabIndex);
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.title.update")) {
			// Compared by identity with the NONE instance.
			if (activity.app.account == Account.NONE) {
				// With no account signed in, the title falls back to the app name.
				activity.setTitle(R.string.app_name);
			} else {
				// The label string is filled with the account id as AccountUtils.formatAccount
				// renders it.
				activity.setTitle(activity.getString(R.string.label,
						AccountUtils.formatAccount(activity.app.account.accountId)));
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.check.network")) {
			activity.checkNetwork();
		}
	}
}
