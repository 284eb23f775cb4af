/*
 * Toggles the chair screen's options panel open or closed, and optionsExpanded on the activity is
 * the only state it uses. Each click swaps the expander icon, builds 200 ms animations, sets the
 * panel's visibility and flips the flag.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.dorrorel.android.audiomeeting.R;

class ExpanderClickListener implements View.OnClickListener {
	final AudioMeetingChairActivity activity;

	ExpanderClickListener(AudioMeetingChairActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.optionsExpanded == false) {
			activity.expanderText.setCompoundDrawablesWithIntrinsicBounds(activity
					.getResources().getDrawable(R.drawable.expander_ic_maximized), null, null, null);
            // Y scales from 0 to 1 with the pivot at the top-left corner, so the panel grows
            // downward from its top edge while X stays at 1.
            activity.scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            // The animation is attached to the panel before its visibility is changed.
            activity.optionsPanel.setAnimation(activity.scaleAnimation);
            activity.scaleAnimation.setDuration(200);
            activity.optionsPanel.setVisibility(View.VISIBLE);
            activity.optionsExpanded = true;
        } else {
            activity.expanderText.setCompoundDrawablesWithIntrinsicBounds(activity
                    .getResources().getDrawable(R.drawable.expander_ic_minimized),
                    null, null, null);
            // Collapsing scales Y from 1 to 0 around the same top pivot.
            activity.scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            // The panel below starts offset by the options panel's height and slides to 0, so it
            // moves up into the space the panel gives up. getHeight is read before the panel is
            // set to GONE, while it still has its laid-out size.
            activity.translateAnimation = new TranslateAnimation(0,0,activity.optionsPanel.getHeight(),0);
            activity.optionsPanel.setAnimation(activity.scaleAnimation);
            activity.belowPanel.setAnimation(activity.translateAnimation);
            activity.scaleAnimation.setDuration(200);
            activity.translateAnimation.setDuration(200);
            activity.optionsPanel.setVisibility(View.GONE);
            activity.optionsExpanded = false;
        }
    }
}
