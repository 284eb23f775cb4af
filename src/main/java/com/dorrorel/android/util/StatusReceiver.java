/*
 * Receives the service's broadcasts, all named with the MSG prefix, on behalf of one BaseActivity
 * and applies each one to it. A screen whose layout id is -1 counts as not shown, so its title
 * visibility and background are left alone. Logout and offline replies share one branch that ends
 * the countdown dialog. Only the screen owning that dialog acts further, and a forced offline
 * never clears the saved password.
 */
package com.dorrorel.android.util;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.FirstActivity;
import com.dorrorel.android.MonitorActivity;
import com.dorrorel.android.MonitoredActivity;
import com.dorrorel.android.PhonecallActivity;
import com.dorrorel.android.audiomeeting.R;

import java.util.Properties;

/**
 * Keeps every screen's title, banner, locale, orientation and skin in step with the service.
 */
public class StatusReceiver extends BroadcastReceiver {

	private static final String MSG = "com.dorrorel.android.audiomeeting.msg.";

	private final BaseActivity activity;

	public StatusReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean shown = activity.getLayoutId() != -1;

		if (action.equals(MSG + "locale")) {
			activity.refreshUI();
		} else if (action.equals(MSG + "logout.reply")
				|| action.equals(MSG + "login.cancel.reply")
				|| action.equals(MSG + "force.offline")) {
			// Stops LogoutRunnable before the dialog goes away, as ForceCloseListener does.
			activity.handler.removeCallbacks(activity.logoutRunnable);
			boolean owner = activity.logoutDialog != null;
			if (owner) {
				activity.logoutDialog.dismiss();
				activity.logoutDialog = null;
			}
			refreshTitle(shown);
			if (owner && !action.equals(MSG + "force.offline")) {
				// the screen that asked to log out forgets the saved login and goes back to the entry screen
				activity.globalData.savedPassword = null;
				// Reloads the file rather than writing a fresh one, so the other saved settings
				// survive when Password is removed.
				Properties props = PropsStore.load(activity, "TV2TEL.props");
				props.remove("Password");
				PropsStore.save(activity, props, "TV2TEL.props");
				Intent first = new Intent(activity, FirstActivity.class);
				// NEW_TASK with CLEAR_TASK starts FirstActivity in a fresh task, with every other
				// screen of the old task removed.
				first.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				activity.startActivity(first);
			}
		} else if (action.equals(MSG + "orientation")) {
			// Call and monitor screens keep their own orientation.
			if (!(activity instanceof MonitorActivity)
					&& !(activity instanceof MonitoredActivity)
					&& !(activity instanceof PhonecallActivity)) {
				activity.setRequestedOrientation(activity.globalData.orientation);
			}
		} else if (action.equals(MSG + "notification.response")) {
			// The broadcast is sticky, so it is removed first; otherwise every receiver registered
			// later would get it again.
			activity.removeStickyBroadcast(intent);
			ComponentName name = intent.getParcelableExtra("Name");
			// Only the screen named in the Name extra brings itself to the front; other screens
			// ignore the broadcast.
			if (name != null && name.equals(activity.getComponentName())) {
				activity.startActivity(new Intent().setComponent(name)
						.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
			}
		} else if (action.equals(MSG + "skin.update")) {
			if (shown) {
				activity.applyBackground();
			}
		} else {
			// login.reply, exception, network.disconnected, title.update, check.network
			refreshTitle(shown);
		}
	}

	private void refreshTitle(boolean shown) {
		GlobalData globalData = activity.globalData;
		// With no account the title is the app name; otherwise R.string.label is formatted with
		// the account id as its argument.
		if (globalData.account == Account.DEFAULT) {
			activity.setTitle(R.string.app_name);
		} else {
			activity.setTitle(activity.getString(R.string.label,
					AccountUtils.formatText(globalData.account.accountId)));
		}
		if (shown) {
			activity.updateTitleVisibility();
		}
	}
}
