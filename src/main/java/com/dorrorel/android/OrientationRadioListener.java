package com.dorrorel.android;

import android.widget.RadioGroup;

class OrientationRadioListener implements RadioGroup.OnCheckedChangeListener {
    final OrientationSettingsActivity activity;

    OrientationRadioListener(OrientationSettingsActivity orientationsettingsactivity) {
        activity = orientationsettingsactivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // Reapplies orientation from the radio group's current state whenever the checked button
        // changes.
        activity.applyOrientation();
    }
}
