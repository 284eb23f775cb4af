/*
 * Back button on the account screen: it finishes the screen and plays the slide-from-left
 * transition, the reverse of the slide-in used when screens open.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.audiomeeting.R;

class MyAccountBackListener implements View.OnClickListener {
    final MyAccountActivity activity;

    MyAccountBackListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
