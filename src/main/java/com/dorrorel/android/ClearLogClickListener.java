/*
 * Asks for confirmation before clearing call logs; the OK button hands off to
 * ClearLogConfirmListener, which does the clearing.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.audiomeeting.R;

class ClearLogClickListener implements View.OnClickListener {
    final CallLogActivity activity;

    ClearLogClickListener(CallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing is keyed by account ID, so without an account or its ID no dialog is shown.
        if (activity.app.account == null || activity.app.account.accountId == null)
            return;
        new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
                .setMessage(R.string.DialogMessageClearLog)
                .setPositiveButton(activity.getString(R.string.DialogButtonOK), new ClearLogConfirmListener(this))
                .setNegativeButton(activity.getString(R.string.DialogButtonCancel), null).show();
    }
}
