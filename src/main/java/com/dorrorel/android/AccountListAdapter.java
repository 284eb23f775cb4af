/*
 * Backs the account list with a raw List of account strings. Each row is inflated once and its
 * views are cached in an AccountItemHolder stored as the view tag. On every bind, the row's delete
 * icon gets a new click listener for that position and the text shows the formatted account.
 */
package com.dorrorel.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.AccountUtils;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    final MyAccountActivity activity;
    /**
     * Read by AccountItemClickListener and the delete listeners through this adapter. Entries are
     * cast to String, so every element must be a String.
     */
    List accounts;
    private LayoutInflater inflater;

    public AccountListAdapter(MyAccountActivity activity, Context context, List list) {
        this.activity = activity;
        accounts = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int i) {
        return accounts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        AccountItemHolder holder;
        // A null view means there is no recycled row, so the row is inflated and its child views
        // cached; otherwise the holder stored in the tag is reused.
        if (view == null) {
            holder = new AccountItemHolder(activity);
            view = inflater.inflate(R.layout.band_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.del);
            holder.numberView = (TextView) view.findViewById(R.id.num);
            view.setTag(holder);
        } else {
            holder = (AccountItemHolder) view.getTag();
        }
        holder.icon.setBackgroundResource(R.drawable.dele_band);
        // A new listener is set on each bind because recycled rows move to new positions; a kept
        // listener would act on the old position.
        holder.icon.setOnClickListener(new AccountItemClickListener(this, i));
        holder.numberView.setText(AccountUtils.formatAccount((String) accounts.get(i)));
        return view;
    }
}
