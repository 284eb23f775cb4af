/*
 * Notice screen whose only code passes the feedback_activity layout to NoticeActivity.
 */
package com.dorrorel.android;

import com.dorrorel.android.audiomeeting.R;

/**
 * Tells where feedback goes.
 */
public class FeedbackActivity extends NoticeActivity {

	public FeedbackActivity() {
		super(R.layout.feedback_activity);
	}
}
