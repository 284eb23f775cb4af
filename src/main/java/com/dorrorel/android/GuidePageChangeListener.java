package com.dorrorel.android;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener
        implements ViewPager.OnPageChangeListener
{
    private final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity)
    {
	this.activity = activity;
    }

    public void onPageScrollStateChanged(int state)
    {
    }

    public void onPageScrolled(int position, float offset, int offsetPixels)
    {
    }

    /**
     * The check on currentPage below relies on the previous page, so currentPage must be updated
     * last.
     */
    public void onPageSelected(int position)
    {
	this.activity.selectPage(position);

	// show the enter controls on the last page, hide them when leaving it
	if (position == this.activity.pages.length - 1)
	{
	    // Showing waits 500 ms and hiding waits 100 ms. GuideHandler delays focus a further 500 ms
	    // after showing.
	    this.activity.handler.sendEmptyMessageDelayed(0, 500L);
	}
	else if (this.activity.currentPage == this.activity.pages.length - 1)
	{
	    // a show still waiting would come after this hide
	    this.activity.handler.removeMessages(0);
	    this.activity.handler.sendEmptyMessageDelayed(1, 100L);
	}

	this.activity.currentPage = position;
    }
};
