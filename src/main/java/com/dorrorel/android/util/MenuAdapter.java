/*
 * Shows MenuEntry titles through TextRowAdapter and reports each entry's enabled flag to the list,
 * which controls both clicking and how the row looks.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One title row per MenuEntry. Disabled entries stay in the list, so row
 * positions still match the list the click listener indexes.
 */
public class MenuAdapter extends TextRowAdapter<MenuEntry> {

    public MenuAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence text(MenuEntry entry) {
        return entry.getTitle();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row instead of treating every row
        // as clickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The enabled state is set on every call, so a view recycled from a disabled row does not
        // stay greyed out.
        view.setEnabled(items.get(position).isEnabled());
        return view;
    }
}
