/*
 * Runs the entry picked in a call log row's long-press menu dialog by looking it up in the
 * MenuEntry list the menu was built from.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.MenuEntry;

import java.util.List;

/**
 * Runs the chosen entry of a call log row's menu; which indexes items directly.
 */
class CallLogMenuClickListener implements DialogInterface.OnClickListener {
    final CallLogItemLongClickListener parent;
    private final List<MenuEntry> items;

    CallLogMenuClickListener(CallLogItemLongClickListener parent, List<MenuEntry> items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into items, so the dialog's rows must follow the list's
        // order. An index outside the list throws IndexOutOfBoundsException.
        MenuEntry entry = items.get(which);
        // A disabled entry is skipped and its action is not run.
        if (entry.isEnabled())
            entry.getAction().execute();
    }
}
