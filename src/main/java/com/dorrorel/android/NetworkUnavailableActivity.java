/*
 * NoticeActivity with the network-unavailable layout; the close button comes from NoticeActivity.
 */
package com.dorrorel.android;

import com.dorrorel.android.audiomeeting.R;

/**
 * Tells that the network is off.
 */
public class NetworkUnavailableActivity extends NoticeActivity {

	public NetworkUnavailableActivity() {
		super(R.layout.network_unavailable_activity);
	}
}
