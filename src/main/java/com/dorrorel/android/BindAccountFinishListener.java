/*
 * Closes the bind-account screen when its view is clicked.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.audiomeeting.R;

class BindAccountFinishListener implements View.OnClickListener {
    final BindAccountActivity activity;

    BindAccountFinishListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // overridePendingTransition must follow finish() directly so the slide animation replaces
        // the default exit transition.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
