/*
 * Reapplies the orientation as soon as the radio group's checked button changes, so a choice takes
 * effect without a separate confirm step.
 */
package com.dorrorel.android;

import android.widget.RadioGroup;

class OrientationRadioListener implements RadioGroup.OnCheckedChangeListener {
    final OrientationSettingsActivity activity;

    OrientationRadioListener(OrientationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.applyOrientation();
    }
}
