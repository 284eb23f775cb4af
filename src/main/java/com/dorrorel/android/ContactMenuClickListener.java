/*
 * Adds nothing to CallLogMenuClickListener: the constructor passes the parent listener and the
 * menu entries straight to the superclass, which does the work.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.MenuEntry;

import java.util.List;

/**
 * Runs the chosen entry of a phone call log row's menu, as for the app's own rows.
 */
class ContactMenuClickListener extends CallLogMenuClickListener {

    ContactMenuClickListener(CallLogItemLongClickListener parent, List<MenuEntry> items) {
        super(parent, items);
    }
}
