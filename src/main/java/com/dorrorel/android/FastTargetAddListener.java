/*
 * Click listener that appends an AccountItem built from the form fields to the activity's targets,
 * saves, and clears the text fields.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.AccountItem;

/**
 * Adds the typed target to the fast-dial list and saves it; an empty target adds nothing.
 */
class FastTargetAddListener implements View.OnClickListener {
	final FastMonitorSettingsActivity activity;

	FastTargetAddListener(FastMonitorSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Trimmed first, so a target of only spaces counts as empty.
		String target = activity.targetEdit.getText().toString().trim();
		if (target.length() == 0) {
			return;
		}
		// The camera is the spinner position, 0 or 1, stored as it is.
		activity.targets.add(new AccountItem(target,
				activity.passwordEdit.getText().toString().trim(),
				activity.cameraSpinner.getSelectedItemPosition()));
		// Saves before clearing the fields; this writes the store and refreshes the adapter. The
		// camera choice is left as it was.
		activity.saveTargets();
		activity.targetEdit.setText("");
		activity.passwordEdit.setText("");
	}
}
