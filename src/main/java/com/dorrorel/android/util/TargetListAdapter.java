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
 * One row per saved AccountItem, showing its monitor target, in list order.
 */
public class TargetListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List items = new ArrayList();

    public TargetListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List items) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.select_dialog_item, parent, false));
        view.setText(((AccountItem) items.get(position)).getTarget());
        return view;
    }
}
