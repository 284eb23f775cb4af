/*
 * Lists saved AccountItem entries as TextRowAdapter rows, each showing the item's monitor target.
 */
package com.dorrorel.android.util;

import android.content.Context;

/**
 * One row per saved AccountItem, showing its monitor target.
 */
public class TargetListAdapter extends TextRowAdapter<AccountItem> {

    public TargetListAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence text(AccountItem item) {
        return item.getTarget();
    }
}
