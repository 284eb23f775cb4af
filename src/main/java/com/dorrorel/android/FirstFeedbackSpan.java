/*
 * A clickable span that opens the feedback screen with the extra First set to true, keeping the
 * current screen open. NO_USER_ACTION stops onUserLeaveHint from firing on the current screen.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class FirstFeedbackSpan extends ClickableSpan
{
    private final FirstActivity activity;

    FirstFeedbackSpan(FirstActivity activity)
    {
	this.activity = activity;
    }

    public void onClick(View view) {
	Intent intent = new Intent(this.activity, FeedbackActivity.class);

	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
	intent.putExtra("First", true);
	this.activity.startActivity(intent);
    }
};
