/*
 * Asks for a contact import from the bind-account screen by broadcasting the import action when
 * its button is clicked.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class BindAccountImportListener implements View.OnClickListener {
    final BindAccountActivity activity;

    BindAccountImportListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button is disabled before the broadcast so repeated taps do not send duplicate
        // import requests.
        activity.importButton.setEnabled(false);

        Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.contact.import");

        activity.sendBroadcast(intent);
    }
}
