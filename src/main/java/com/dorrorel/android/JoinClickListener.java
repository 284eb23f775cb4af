/*
 * Joins a meeting with the number and password the user typed, but only after room information has
 * arrived; otherwise it shows the network-check notice.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.AccountUtils;

class JoinClickListener implements View.OnClickListener {
	final AudioMeetingJoinActivity activity;

	JoinClickListener(AudioMeetingJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.roomInfo != null) {
			String tel = activity.countryCodeEdit.getText().toString().trim();
			String num = activity.numberEdit.getText().toString().trim();
			String pwd = activity.passwordEdit.getText().toString().trim();
			// A picked country code always prefixes the number. With no pick, 86 is added only
			// when the app's own code is 86 and AccountUtils judges the number a mobile number;
			// every other number goes through unchanged.
			if (activity.useCountryCode) {
				num = AccountUtils.addCountryCode(tel, num);
			} else if ("86".equals(activity.app.countryCode)) {
				if (AccountUtils.isMobileNumber("86", num)) {
					num = AccountUtils.addCountryCode("86", num);
				}
			}

			activity.joinMeeting(num, pwd, 1);
		} else {
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.DialogTitleInfo))
					.setMessage(
							activity.getString(R.string.TextCheckNetworkConnecting))
					.setPositiveButton(activity.getString(R.string.DialogButtonClose),
							null).show();
		}
	}
}
