/*
 * Keeps the two page indicator dots in step with the pager. When page 0 or page 1 is selected, its
 * dot gets the focused drawable and the other dot gets the unfocused one. The scroll callbacks do
 * nothing.
 */
package com.dorrorel.android;

import android.support.v4.view.ViewPager;

import com.dorrorel.android.audiomeeting.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final AudioMeetingActivity activity;

	PageChangeListener(AudioMeetingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// A position other than 0 or 1 matches no case and leaves both dots unchanged.
		switch (position) {
		case 0:
			activity.firstPageIndicator.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.page_focused));
			activity.secondPageIndicator.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.page_unfocused));
			break;
		case 1:
			activity.secondPageIndicator.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.page_focused));
			activity.firstPageIndicator.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.page_unfocused));
			break;
		}
	}
}
