/*
 * A text-row adapter whose only customisation is taking each row's text from the item's label.
 */
package com.dorrorel.android.util;

import android.content.Context;

/**
 * One text row per ActionItem.
 */
public class ActionListAdapter extends TextRowAdapter<ActionItem> {

    public ActionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence text(ActionItem item) {
        return item.getLabel();
    }
}
