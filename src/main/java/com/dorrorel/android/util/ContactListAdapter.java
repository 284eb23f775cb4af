/*
 * Lists saved AccountItem entries as text rows: TextRowAdapter builds each row, and this subclass
 * supplies the item's number as the text.
 */
package com.dorrorel.android.util;

import android.content.Context;

/**
 * One row per saved AccountItem, showing its number.
 */
public class ContactListAdapter extends TextRowAdapter<AccountItem> {

    public ContactListAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence text(AccountItem item) {
        return item.getNumber();
    }
}
