/*
 * Handles a tap on an account row's delete icon. It reads the account string at the row's
 * position, chooses a phone or email delete path, and shows an OK/Cancel confirmation whose OK
 * button passes the same position on to the matching delete listener.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.AccountUtils;

class AccountItemClickListener implements View.OnClickListener {
    /**
     * Package-visible so the delete listeners can reach the adapter's account list and activity
     * through this listener.
     */
    final AccountListAdapter adapter;
    private final int position;

    AccountItemClickListener(AccountListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The phone test runs first, so a string that passes both tests takes the phone delete
        // path.
        if (AccountUtils.isPhoneAccount((String) adapter.accounts.get(position))) {
            (new AlertDialog.Builder(adapter.activity)).setTitle(adapter.activity.getString(R.string.DialogTitleInfo)).setMessage(adapter.activity.getString(R.string.ButtonUnbind)).setPositiveButton(adapter.activity.getString(R.string.DialogButtonOK), new DeletePhoneAccountListener(this, position)).setNegativeButton(R.string.DialogButtonCancel, null).show();
            return;
        }
        if (((String) adapter.accounts.get(position)).matches("[0-9a-zA-Z]+[0-9a-zA-Z_]*@[0-9a-zA-Z]+(\\.[0-9a-zA-Z]+)+")) {
            (new AlertDialog.Builder(adapter.activity)).setTitle(adapter.activity.getString(R.string.DialogTitleInfo)).setMessage(adapter.activity.getString(R.string.ButtonUnbind)).setPositiveButton(adapter.activity.getString(R.string.DialogButtonOK), new DeleteEmailAccountListener(this, position)).setNegativeButton(R.string.DialogButtonCancel, null).show();
        }
    }
}
