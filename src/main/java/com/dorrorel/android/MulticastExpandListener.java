/*
 * Toggles the expandable panel on the multicast start screen. Expanding swaps the icon and grows
 * the panel downward over 200 ms. Collapsing shrinks the panel and slides the content below it up
 * from the panel's height. The activity's expanded flag is the only record of which state the
 * panel is in.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.dorrorel.android.audiomeeting.R;

class MulticastExpandListener implements View.OnClickListener {
    final MulticastStartActivity activity;

    MulticastExpandListener(MulticastStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.expanded) {
            activity.expandButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.expander_ic_maximized), null, null, null);
            // Y scales from 0 to 1 with the pivot at the top-left corner, so the panel unrolls
            // downward; X stays at 1.
            activity.scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            activity.expandContent.setAnimation(activity.scaleAnimation);
            activity.scaleAnimation.setDuration(200L);
            activity.expandContent.setVisibility(View.VISIBLE);
            activity.expanded = true;
            return;
        } else {
            activity.expandButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.expander_ic_minimized), null, null, null);
            activity.scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            // The height is read before the panel is set to GONE, while it still has its expanded
            // size. The content below starts offset by that amount and slides to 0, so it eases
            // into the freed space instead of jumping.
            activity.translateAnimation = new TranslateAnimation(0.0f, 0.0f, activity.expandContent.getHeight(), 0.0f);
            activity.expandContent.setAnimation(activity.scaleAnimation);
            activity.contentView.setAnimation(activity.translateAnimation);
            activity.scaleAnimation.setDuration(200L);
            activity.translateAnimation.setDuration(200L);
            // GONE, not INVISIBLE, so the panel stops taking layout space.
            activity.expandContent.setVisibility(View.GONE);
            activity.expanded = false;
            return;
        }
    }
}
