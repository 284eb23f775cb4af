/*
 * Shared click handler that starts the target activity class with an explicit intent from the
 * given activity. The caller chooses the class, and the current screen stays open.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * An entry on the home or settings screen: opens its screen.
 */
class ScreenEntryListener implements View.OnClickListener {

	final Activity activity;

	private final Class<?> target;

	ScreenEntryListener(Activity activity, Class<?> target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, target));
	}
}
