/*
 * Menu action for contact rows in the call-log list. It broadcasts calllog.call with the contact's
 * number, the same request CallLogCallAction sends for log rows, for CallLogReceiver to route.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.ContactItem;
import com.dorrorel.android.util.MenuAction;

class ContactCallAction implements MenuAction {
    final CallLogItemLongClickListener parent;
    private final ContactItem entry;

    ContactCallAction(CallLogItemLongClickListener parent, ContactItem entry) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public void execute() {
        String number = entry.getNumber();
        final Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.calllog.call");
        intent.putExtra("Number", number);
        parent.activity.sendBroadcast(intent);
    }
}
