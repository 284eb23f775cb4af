package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorrorel.android.audiomeeting.R;

/**
 * 50014 saves the credentials and goes home; any other result stays on the form with a message.
 */
class SimpleLoginReplyReceiver extends BroadcastReceiver {

	final SimpleLoginActivity activity;

	SimpleLoginReplyReceiver(SimpleLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing result reads as 0 and counts as a failure.
		int result = intent.getIntExtra("result", 0);
		if (result == 50014) {
			// Without a recorded send, for example a reply to a login not started from this form,
			// home still opens but nothing is saved.
			if (activity.sentUserId != null) {
				SimpleLoginActivity.saveLogin(activity, activity.sentUserId, activity.sentPassword,
						activity.sentNetwork);
			}
			activity.openHome();
		} else {
			Toast.makeText(activity, activity.getString(R.string.TextLoginFailed, result),
					Toast.LENGTH_LONG).show();
		}
	}
}
