/*
 * OK handler of the email delete confirmation. It broadcasts a delete-account request carrying the
 * account string at the row's position with Type 1, the value the email path uses, where the phone
 * path uses 2.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class DeleteEmailAccountListener implements DialogInterface.OnClickListener {
    final AccountItemClickListener item;
    private final int position;

    DeleteEmailAccountListener(AccountItemClickListener item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.delete.account");
        intent.putExtra("Account", (String) item.adapter.accounts.get(position));
        intent.putExtra("Type", 1);
        item.adapter.activity.sendBroadcast(intent);
    }
}
