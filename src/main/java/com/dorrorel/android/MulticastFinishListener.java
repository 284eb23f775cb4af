/*
 * Click handler that closes the multicast start screen without starting anything.
 */
package com.dorrorel.android;

import android.view.View;

class MulticastFinishListener implements View.OnClickListener {
    final MulticastStartActivity activity;

    MulticastFinishListener(MulticastStartActivity multicastStartActivity) {
        activity = multicastStartActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
