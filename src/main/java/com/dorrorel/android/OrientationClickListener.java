package com.dorrorel.android;

import android.view.View;

class OrientationClickListener implements View.OnClickListener {
    final OrientationSettingsActivity activity;

    OrientationClickListener(OrientationSettingsActivity orientationsettingsactivity) {
        activity = orientationsettingsactivity;
    }

    @Override
    public void onClick(View view) {
        // Applies the same orientation update as a radio change.
        activity.applyOrientation();
    }
}
