package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AccountReplyReceiver extends BroadcastReceiver {
    final MyAccountActivity activity;

    public AccountReplyReceiver(MyAccountActivity myaccountactivity) {
        activity = myaccountactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        intent.getExtras();
        // Only the query reply refreshes the list. Bind, delete and modify replies cause no change
        // here.
        if (!s.equals("com.dorrorel.android.audiomeeting.msg.bind.account.reply")) {
            if (s.equals("com.dorrorel.android.audiomeeting.msg.query.account.reply"))
                activity.refreshAccounts();
            else if (!s.equals("com.dorrorel.android.audiomeeting.msg.delete.account.reply")) {
                s.equals("com.dorrorel.android.audiomeeting.msg.modify.account.reply");
            }
        }
    }
}
