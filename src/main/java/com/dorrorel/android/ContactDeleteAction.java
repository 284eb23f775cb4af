/*
 * A menu action whose execute body is empty, so choosing it changes nothing; it keeps the
 * long-click listener that built it.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.MenuAction;

/**
 * "Delete" for a phone call log row; always shown disabled (the phone's log is not deleted
 * here), so it does nothing.
 */
class ContactDeleteAction implements MenuAction {
    final CallLogItemLongClickListener parent;

    ContactDeleteAction(CallLogItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void execute() {
    }
}
