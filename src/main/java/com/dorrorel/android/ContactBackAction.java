/*
 * A menu action whose execute does nothing, so picking it has no effect beyond the menu's own
 * handling.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.MenuAction;

/**
 * "Back": the menu closes on any choice, so nothing else is done.
 */
class ContactBackAction implements MenuAction {
    final CallLogItemLongClickListener parent;

    ContactBackAction(CallLogItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void execute() {
    }
}
