/*
 * Button handler for dialogs on the multicast start screen that only dismisses the dialog and
 * leaves the screen open.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final MulticastStartActivity activity;

    DialogDismissListener(MulticastStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
