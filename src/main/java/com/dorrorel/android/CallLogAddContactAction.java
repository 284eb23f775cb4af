/*
 * A long-press menu action on a call log row: it stores the row's number as a new contact through
 * ContactFactory, using the parent listener's activity, and then tells the rest of the app by
 * broadcast.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallLogEntry;
import com.dorrorel.android.util.ContactDetail;
import com.dorrorel.android.util.ContactFactory;
import com.dorrorel.android.util.MenuAction;

/**
 * Adds the row's number to the app's contacts (named by its number), then asks for the
 * contact list to be rebuilt.
 */
class CallLogAddContactAction implements MenuAction {
    final CallLogItemLongClickListener parent;
    private final CallLogEntry entry;

    CallLogAddContactAction(CallLogItemLongClickListener parent, CallLogEntry entry) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public void execute() {
        String number = entry.getNumber();
        // The update broadcast is sent only when insert returns a value above zero. Any result of
        // zero or below sends nothing, so the contact list is not rebuilt.
        if (ContactFactory.insert(parent.activity, new ContactDetail("0", number, number, null)) > 0)
            parent.activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.update.contact"));
    }
}
