/*
 * Builds and shows the country picker for the join screen. The entries come in order: a first item
 * that resets to plain number entry, one item per country, and a last Other item that asks for a
 * typed code. Each entry carries its own callback, and CountryItemClickListener receives the same
 * list so a tapped position maps to its entry.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.ActionItem;
import com.dorrorel.android.util.ActionListAdapter;

import java.util.ArrayList;
import java.util.List;

class CountryPickerClickListener implements View.OnClickListener {
	final AudioMeetingJoinActivity activity;

	CountryPickerClickListener(AudioMeetingJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] countryNames_cn = activity.getResources().getStringArray(
				R.array.Country_cn);
		String[] countryNames_en = activity.getResources().getStringArray(
				R.array.Country_en);
		String[] countryCodes = activity.getResources().getStringArray(
				R.array.CountryCode);
		// The three resource arrays are paired by index, so only as many countries as the shortest
		// array holds are listed. For example, lengths 200, 200 and 198 give 198 country entries.
		int minLen = Math.min(countryNames_cn.length, countryNames_en.length);
		minLen = Math.min(minLen, countryCodes.length);

		ActionListAdapter adapter = new ActionListAdapter(activity);
		List<ActionItem> actions = new ArrayList<ActionItem>();
		actions.add(new ActionItem("VSir", new ResetNumberCallback(this)));

		for (int i = 0; i < minLen; i++) {
			actions.add(new ActionItem(countryNames_cn[i] + "/"
					+ countryNames_en[i],
					new CountryCodeCallback(this, countryCodes, i)));
		}
		actions.add(new ActionItem("其他/Other",
				new OtherCountryCallback(this)));

		adapter.setItems(actions);
		new AlertDialog.Builder(activity.getDialogContext())
				.setTitle(activity.getString(R.string.DialogMessageChoose))
				.setAdapter(adapter, new CountryItemClickListener(this, actions))
				.show();
	}
}
