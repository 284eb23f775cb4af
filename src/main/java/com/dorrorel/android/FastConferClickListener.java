/*
 * Opens the fast conference list on the join screen once room information has arrived; without it,
 * a network-check notice with a close button is shown. The accounts are refreshed and bound to a
 * reused adapter. The dialog offers settings, cancel and a tap on an account, each handled by its
 * own listener that holds this object.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.ContactListAdapter;

class FastConferClickListener implements View.OnClickListener {
	final AudioMeetingJoinActivity activity;

	FastConferClickListener(AudioMeetingJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.roomInfo != null ) {
			activity.refreshAccounts();
			// The adapter is created on first use and kept on the activity, so later clicks only
			// hand it the refreshed accounts.
			if (activity.accountAdapter == null) {
				activity.accountAdapter = new ContactListAdapter(activity);
			}
			activity.accountAdapter.setItems(activity.accounts);

			new AlertDialog.Builder(activity.getDialogContext())
					.setTitle(R.string.TextViewFastConfer)
					.setPositiveButton(R.string.ButtonFastMonitorSettings,
							new FastConferSettingsListener(this))
					.setNegativeButton(R.string.ButtonCancel,
							new FastConferCancelListener(this))
					.setAdapter(activity.accountAdapter,
							new FastConferItemClickListener(this)).show();
		} else {
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.DialogTitleInfo))
					.setMessage(
							activity.getString(R.string.TextCheckNetworkConnecting))
					.setPositiveButton(activity.getString(R.string.DialogButtonClose),
							null).show();
		}
	}
}
