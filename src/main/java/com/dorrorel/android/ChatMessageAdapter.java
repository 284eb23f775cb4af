/*
 * A BaseAdapter that shows a list of ChatMessageItem in Android's built-in two-line list row, one
 * message per row.
 */
package com.dorrorel.android;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.android.util.ChatMessage;
import com.dorrorel.android.util.ChatMessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a meeting's chat: sender and time above, text below. A system notice has no sender.
 */
class ChatMessageAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Starts out as an empty list, so getCount returns 0 before setItems is called.
	 */
	private List<ChatMessageItem> items = new ArrayList<ChatMessageItem>();

	ChatMessageAdapter(Context context) {
		this.context = context;
	}

	void setItems(List<ChatMessageItem> items) {
		// The list is kept by reference, not copied. Items added to it later appear only after
		// notifyDataSetChanged is called again.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move when items are inserted ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is. Every row comes from the same layout, so any convertView
		// has both text1 and text2.
		View row = convertView != null ? convertView
				: View.inflate(context, android.R.layout.simple_list_item_2, null);
		// The top line is the sender, two spaces, then the time in 24-hour HH:mm:ss form, for
		// example "  14:05:09" after the sender.
		ChatMessage message = items.get(position).getMessage();
		((TextView) row.findViewById(android.R.id.text1)).setText(message.getFrom() + "  "
				+ DateFormat.format("HH:mm:ss", message.getTime()));
		((TextView) row.findViewById(android.R.id.text2)).setText(message.getText());
		return row;
	}
}
