/*
 * Opens the email binding screen with a slide-in transition while fewer than two accounts are
 * bound. At two or more, it only greys the bind label.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.dorrorel.android.audiomeeting.R;

class BindEmailClickListener implements View.OnClickListener {
    final MyAccountActivity activity;

    BindEmailClickListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With one bound account, 1 < 2, so the label turns black and the screen opens. With two,
        // the label turns gray and no screen opens.
        if (activity.app.account.bindAccounts.size() < 2) {
            activity.emailBindView.setTextColor(Color.BLACK);
            Intent intent = new Intent(activity, BindEmailActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return;
        } else {
            activity.emailBindView.setTextColor(Color.GRAY);
            return;
        }
    }
}
