/*
 * Asks the user to confirm unbinding the account's bound mobile number, showing it in the dialog
 * message as formatted by NumberUtil.format. OK passes on to UnbindConfirmListener; Cancel does
 * nothing.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.NumberUtil;

class UnbindTagClickListener implements View.OnClickListener {
    final BindAccountActivity activity;

    UnbindTagClickListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no bound number, the click shows no dialog.
        if (activity.app.account.bindNumber != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.DialogTitleInfo)
                    .setMessage(activity.getString(R.string.DialogMessageUnbindTag, NumberUtil.format(activity.app.account.bindNumber)))
                    .setPositiveButton(R.string.DialogButtonOK, new UnbindConfirmListener(this))
                    .setNegativeButton(R.string.DialogButtonCancel, null).show();
        }
    }
}
