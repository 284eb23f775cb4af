/*
 * Starts a contact import by broadcasting the import action. The button is disabled and the
 * app-wide importing flag is set first, so further taps on this button do nothing until it is
 * enabled again.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ContactImportListener implements View.OnClickListener {
    final PhoneContactActivity activity;

    ContactImportListener(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.importButton.setEnabled(false);
        activity.app.importing = true;
        Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.contact.import");
        activity.sendBroadcast(intent);
    }
}
