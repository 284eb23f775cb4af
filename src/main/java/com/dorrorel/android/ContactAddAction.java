/*
 * A menu action whose execute does nothing; it only keeps the long-press listener it was built
 * with.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.MenuAction;

/**
 * "Add to contacts" for a phone call log row; always shown disabled, so it does nothing.
 */
class ContactAddAction implements MenuAction {
    final CallLogItemLongClickListener parent;

    ContactAddAction(CallLogItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void execute() {
    }
}
