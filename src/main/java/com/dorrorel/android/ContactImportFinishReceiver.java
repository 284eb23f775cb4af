/*
 * Broadcast receiver tied to one PhoneContactActivity; on any intent it gets, it turns that
 * activity's import button back on without reading the intent.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The import is done: the import button can be used again. */
class ContactImportFinishReceiver extends BroadcastReceiver {
    final PhoneContactActivity activity;

    ContactImportFinishReceiver(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.importButton.setEnabled(true);
    }
}
