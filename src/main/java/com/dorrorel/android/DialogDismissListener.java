package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Only closes the dialog; the activity reference is kept but not used.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final MulticastStartActivity activity;

    DialogDismissListener(MulticastStartActivity multicaststartactivity) {
        activity = multicaststartactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
