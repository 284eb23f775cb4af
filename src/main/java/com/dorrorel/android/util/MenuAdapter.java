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
 * One title row per MenuEntry, in list order. Disabled entries stay in the list, so row
 * positions still match the list the click listener indexes.
 */
public class MenuAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<MenuEntry> items = new ArrayList<MenuEntry>();

    public MenuAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<MenuEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.select_dialog_item, parent, false));
        MenuEntry entry = items.get(position);
        view.setText(entry.getTitle());
        view.setEnabled(entry.isEnabled());
        return view;
    }
}
