/*
 * Applies the orientation setting when the attached view is clicked, delegating to the activity's
 * applyOrientation.
 */
package com.dorrorel.android;

import android.view.View;

class OrientationClickListener implements View.OnClickListener {
    final OrientationSettingsActivity activity;

    OrientationClickListener(OrientationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applyOrientation();
    }
}
