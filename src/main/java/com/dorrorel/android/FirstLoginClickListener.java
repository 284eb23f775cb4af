/*
 * Leaves the first screen for the simple login screen and finishes the first screen; CLEAR_TOP
 * reuses an existing login instance, dropping the activities above it.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class FirstLoginClickListener implements View.OnClickListener
{
    private final FirstActivity activity;

    FirstLoginClickListener(FirstActivity activity)
    {
	this.activity = activity;
    }

    public void onClick(View view) {
	// Set before startActivity and finish, so the value is already 1 when the first screen's
	// lifecycle callbacks run.
	this.activity.exitReason = 1;

	Intent intent = new Intent(this.activity, SimpleLoginActivity.class);

	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
	this.activity.startActivity(intent);
	this.activity.finish();
    }
};
