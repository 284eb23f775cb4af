/*
 * Refreshes the account screen when the account query reply broadcast arrives; any other action
 * delivered here is ignored.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AccountReplyReceiver extends BroadcastReceiver {
    final MyAccountActivity activity;

    public AccountReplyReceiver(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.dorrorel.android.audiomeeting.msg.query.account.reply"))
            activity.refreshAccounts();
    }
}
