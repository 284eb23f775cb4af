/*
 * Reports the result of a binding request on the bind-email screen with a long toast picked from
 * the reply's "result" code.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dorrorel.android.audiomeeting.R;

public class BindEmailReplyReceiver extends BroadcastReceiver {

    final BindEmailActivity activity;

    public BindEmailReplyReceiver(BindEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        final Bundle extras = intent.getExtras();
        // Matches the same bind-account reply action that the account screen's receiver handles;
        // other actions are ignored.
        if (action.equals("com.dorrorel.android.audiomeeting.msg.bind.account.reply")) {
            int code = extras.getInt("result");

            // Codes 40155, 40156 and 40133 each select a distinct message; any other code leaves
            // the screen unchanged.
            if (code == 40155) {
                Toast.makeText(activity, R.string.DialogMessageBindSuccessfully, Toast.LENGTH_LONG)
                        .show();
            } else if (code == 40156) {
                Toast.makeText(activity, R.string.DialogMessageBindFailed, Toast.LENGTH_LONG).show();
            } else if (code == 40133) {
                Toast.makeText(activity, R.string.DialogMessageBindFailedBinded, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
