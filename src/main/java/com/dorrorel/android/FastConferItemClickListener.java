/*
 * Joins the meeting for the tapped account. The dialog position indexes activity.accounts, the
 * list last given to the adapter, and that account's number and password go to joinMeeting with 1
 * as the third argument.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.util.Log;

import com.dorrorel.android.util.AccountItem;

class FastConferItemClickListener implements DialogInterface.OnClickListener {
	final FastConferClickListener parent;

	FastConferItemClickListener(FastConferClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AccountItem item = (AccountItem) parent.activity.accounts.get(which);
		Log.i("AUDIOMEETINGJOIN", String.format("tv2tel: %s", item.getNumber()));
		parent.activity.joinMeeting(item.getNumber(), item.getPassword(),
				1);
	}
}
