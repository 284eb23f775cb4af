package com.dorrorel.android;

import android.view.View;

class MulticastStartListener implements View.OnClickListener {
    final MulticastStartActivity activity;

    MulticastStartListener(MulticastStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The room name comes from the account's own number rather than from any field on this screen.
        String name = activity.app.account.accountId.trim();
        String number = activity.numberEdit.getText().toString().trim();
        // When the custom-number box is checked, the typed address replaces the server picked in
        // the spinner.
        String destAddr = activity.customNumberCheck.isChecked() ? activity.customNumberEdit.getText().toString().trim() : activity.selectedServer;
        activity.startMulticast(name, number, destAddr);
    }
}
