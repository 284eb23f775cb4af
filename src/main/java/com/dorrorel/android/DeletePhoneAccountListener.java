/*
 * OK handler of the phone delete confirmation. It broadcasts a delete-account request carrying the
 * account string at the row's position with Type 2, the value the phone path uses, where the email
 * path uses 1.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class DeletePhoneAccountListener implements DialogInterface.OnClickListener {
    final AccountItemClickListener item;
    private final int position;

    DeletePhoneAccountListener(AccountItemClickListener item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String account = (String) item.adapter.accounts.get(position);
        Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.delete.account");
        intent.putExtra("Account", account);
        intent.putExtra("Type", 2);
        item.adapter.activity.sendBroadcast(intent);
    }
}
