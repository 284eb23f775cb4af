/*
 * Keeps two page indicator images in step with a ViewPager: selecting page 0 or 1 marks that
 * page's indicator focused and the other unfocused.
 */
package com.dorrorel.android;

import android.support.v4.view.ViewPager;

import com.dorrorel.android.audiomeeting.R;

class ConferencePageChangeListener implements ViewPager.OnPageChangeListener {

	final ConferenceActivity	activity;
	
	ConferencePageChangeListener(ConferenceActivity activity_)
	{
		activity = activity_;
	}
	
	/**
	 * The scroll callbacks are required by the interface but do nothing; only page selection
	 * updates the indicators.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only positions 0 and 1 have indicators; any other position leaves both images unchanged.
		switch(position)
		{
		case 0:
			activity.pageIndicator1.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_focused));
			activity.pageIndicator2.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			break;
		case 1:
			activity.pageIndicator2.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_focused));
			activity.pageIndicator1.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			break;
		default:
			break;
		}
	}

}
