/*
 * Menu action that, when executed, has the parent listener's activity start an ACTION_SENDTO
 * intent with an smsto: address built from the entry's number.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.net.Uri;

import com.dorrorel.android.util.ContactItem;
import com.dorrorel.android.util.MenuAction;

/**
 * Opens a message to the row's number.
 */
class ContactMessageAction implements MenuAction {
    final CallLogItemLongClickListener parent;
    private final ContactItem entry;

    ContactMessageAction(CallLogItemLongClickListener parent, ContactItem entry) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public void execute() {
        // Started from the activity, so the intent needs no new-task flag; the messaging app that
        // handles SENDTO gets the number as the recipient.
        parent.activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + entry.getNumber())));
    }
}
