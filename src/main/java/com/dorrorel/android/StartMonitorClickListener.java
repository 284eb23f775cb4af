/*
 * Reads the target, country code and password from the prepare form and calls startMonitor. In
 * mobile mode the number is combined with the chosen country code. Otherwise, when the app's
 * country code is "86", a number that passes the mobile check for code 86 is expanded to its full
 * form.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.AccountUtils;

class StartMonitorClickListener implements View.OnClickListener {
	
	final MonitorPrepareActivity activity;
	
	StartMonitorClickListener(MonitorPrepareActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {

		String countryCode = activity.countryCodeText.getText().toString();
		String account = activity.targetEdit.getText().toString();
		// Only the password is trimmed; the account keeps any surrounding spaces.
		String password = activity.passwordEdit.getText().toString().trim();

		if (activity.mobileMode) {
			account = AccountUtils.toFullNumber(countryCode,
					account);
		} else {
			if ("86".equals(activity.app.countryCode)) {
				if (AccountUtils.isMobileNumber(
						"86", account)) {
					account = AccountUtils.toFullNumber(
							"86", account);
				}
			}
		}

		activity.startMonitor(account, password);
	}
}
