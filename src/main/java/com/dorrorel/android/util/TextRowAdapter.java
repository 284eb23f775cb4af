/*
 * Base for list adapters that show one line of text per item, using the system's
 * select_dialog_item row. Subclasses supply the text, and this class handles the count, ids and
 * recycled views. setItems replaces the whole list and tells the list to redraw.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One text row per item, in list order: the list the click listener indexes.
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {
    private final LayoutInflater inflater;
    protected List<T> items = new ArrayList<T>();

    protected TextRowAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<T> items) {
        // The list is kept as passed, not copied, so changes the caller makes later show only when
        // the list next redraws.
        this.items = items;
        notifyDataSetChanged();
    }

    /** The text of an item's row. */
    protected abstract CharSequence text(T item);

    @Override
    public int getCount() {
        // A null list passed to setItems shows as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, since every row uses the same TextView layout.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.select_dialog_item, parent, false));
        view.setText(text(items.get(position)));
        return view;
    }
}
