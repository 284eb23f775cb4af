/*
 * Receiver for the audio meeting home. It dispatches on the action string to rebuild the tabs, set
 * the title, store room info or recheck the network.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.NumberUtil;

class AudioMeetingMainActivityReceiver extends BroadcastReceiver {
    final AudioMeetingMainActivity activity;

    AudioMeetingMainActivityReceiver(AudioMeetingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.dorrorel.android.audiomeeting.msg.locale")) {
            // Rebuild the tabs for the new locale and keep the selected tab
            int t = activity.tabHost.getCurrentTab();
            activity.refreshTabs();
            // The index read before the rebuild is set again afterwards, so the user stays on the
            // same tab.
            activity.tabHost.setCurrentTab(t);
        } else if (action.equals("com.dorrorel.android.audiomeeting.msg.title.update")) {
            // Account.NONE is compared by identity. With no account the title is just the app
            // name; otherwise the formatted account id fills the label string.
            if (activity.app.account == Account.NONE) {
                activity.setTitle(R.string.app_name);
            } else {
                activity.setTitle(activity.getString(R.string.label, NumberUtil.format(activity.app.account.accountId)));
            }
        } else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.roominfo.ready")) {
            // Stored as given, which is null if the extra is missing.
            activity.roomInfo = intent.getStringArrayExtra("AudioMeetingInfo");
        } else if (action.equals("com.dorrorel.android.audiomeeting.msg.check.network")) {
            activity.checkNetwork();
        }
    }
}
