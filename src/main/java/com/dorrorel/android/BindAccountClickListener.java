/*
 * Opens the phone binding screen with a slide-in transition while fewer than two mobiles are
 * bound. At two or more, it only greys the bind label.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.dorrorel.android.audiomeeting.R;

class BindAccountClickListener implements View.OnClickListener {
    final MyAccountActivity activity;

    BindAccountClickListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With one bound mobile, 1 < 2, so the label turns black and the screen opens. With two,
        // the label turns gray and no screen opens.
        if (activity.app.account.bindMobiles.size() < 2) {
            activity.phoneBindView.setTextColor(Color.BLACK);
            Intent intent = new Intent(activity, BindAccountActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return;
        } else {
            activity.phoneBindView.setTextColor(Color.GRAY);
            return;
        }
    }
}
