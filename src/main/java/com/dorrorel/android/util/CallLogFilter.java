/*
 * Filter behind the call log adapter. performFiltering runs on the filter's worker thread, works
 * from copies of the adapter's records and phone-log rows, and keeps the matching ones in that
 * order. publishResults runs on the UI thread; it swaps in displayItems and notifies the adapter.
 * The flag stays raised between the two steps.
 */
package com.dorrorel.android.util;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the call log list's rows: the app's records, then the phone's call log rows. A
 * constraint keeps only the rows whose number contains it; none keeps all.
 */
class CallLogFilter extends Filter {

	final CallLogAdapter adapter;

	/**
	 * Volatile because it is written on the worker thread and read from other threads.
	 */
	private volatile boolean filtering;

	CallLogFilter(CallLogAdapter adapter) {
		this.adapter = adapter;
	}

	boolean isFiltering() {
		return filtering;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		filtering = true;
		String match = constraint == null ? "" : constraint.toString();
		List items = new ArrayList();
		List records = adapter.callRecords;
		if (records != null) {
			for (Object record : new ArrayList(records)) {
				CallNumber number = ((CallLogRecord) record).getCallNumber();
				// A plain substring test on the stored number: "55" keeps "+15551". An empty
				// constraint keeps every row, including rows with a null number.
				if (match.length() == 0 || (number != null && number.getNumber() != null
						&& number.getNumber().contains(match))) {
					items.add(record);
				}
			}
		}
		List contacts = adapter.contacts;
		if (contacts != null) {
			for (Object contact : new ArrayList(contacts)) {
				String number = ((ContactItem) contact).getNumber();
				if (match.length() == 0 || (number != null && number.contains(match))) {
					items.add(contact);
				}
			}
		}
		FilterResults results = new FilterResults();
		results.values = items;
		results.count = items.size();
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		adapter.displayItems = (List) results.values;
		adapter.notifyDataSetChanged();
		filtering = false;
	}
}
