/*
 * Notice screen whose only code passes the exception_activity layout to NoticeActivity.
 */
package com.dorrorel.android;

import com.dorrorel.android.audiomeeting.R;

/**
 * Tells that the connection failed with an error.
 */
public class ExceptionActivity extends NoticeActivity {

	public ExceptionActivity() {
		super(R.layout.exception_activity);
	}
}
