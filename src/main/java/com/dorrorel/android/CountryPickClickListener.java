/*
 * Builds and shows the target-type picker: a "VSir" row, one row per country from the resource
 * arrays, and a final "Other" row. Each row is bound to a callback that reconfigures the prepare
 * screen's target fields, and taps are routed through CountryItemSelectListener using the same
 * item list.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.ActionItem;
import com.dorrorel.android.util.ActionListAdapter;

import java.util.ArrayList;
import java.util.List;

// ///////////////////////////////////////////////////////////////
//
// 国家选择按钮的回调函数
//
// //////////////////////////////////////////////////////////////
class CountryPickClickListener implements View.OnClickListener {

	final MonitorPrepareActivity activity;

	CountryPickClickListener(MonitorPrepareActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		final String[] countryCn = activity.getResources().getStringArray(
				R.array.Country_cn);
		final String[] countryEn = activity.getResources().getStringArray(
				R.array.Country_en);
		final String[] countryCode = activity.getResources().getStringArray(
				R.array.CountryCode);

		// The three arrays are parallel and read by index, so only as many countries as the
		// shortest array holds are listed. For example, lengths 200, 200 and 198 give 198 country
		// rows.
		final int count = Math.min(countryCn.length,
				Math.min(countryEn.length, countryCode.length));

		final ActionListAdapter adapter = new ActionListAdapter(activity);
		final List<ActionItem> items = new ArrayList<ActionItem>();

		// Row order fixes the positions: 0 is VSir, row i+1 is country i, and the last row is
		// Other.
		items.add(new ActionItem("VSir", new VSirSelectCallback(this)));

		for (int i = 0; i < count; i++) {
			items.add(new ActionItem(countryCn[i] + "/" + countryEn[i],
					new CountrySelectCallback(this, countryCode, i)));
		}

		items.add(new ActionItem("其他/Other", new OtherCountrySelectCallback(this)));

		adapter.setItems(items);
		// The listener receives the same items list the adapter shows, so a tapped position
		// selects the matching callback.
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.DialogMessageChoose))
				.setAdapter(adapter, new CountryItemSelectListener(this, items)).show();
	}

}
