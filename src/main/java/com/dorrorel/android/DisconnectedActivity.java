/*
 * Notice screen whose only code passes the disconnected_activity layout to NoticeActivity.
 */
package com.dorrorel.android;

import com.dorrorel.android.audiomeeting.R;

/**
 * Tells that the connection to the server was lost.
 */
public class DisconnectedActivity extends NoticeActivity {

	public DisconnectedActivity() {
		super(R.layout.disconnected_activity);
	}
}
