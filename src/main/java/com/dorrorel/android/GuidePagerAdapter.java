/*
 * Supplies the view array in GuideActivity.pages to a PagerAdapter. getCount reports the array
 * length, and instantiateItem attaches the page at a position and returns that same view as its
 * key. destroyItem detaches it again.
 */
package com.dorrorel.android;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hands the guide's page views to the pager.
 */
class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page's key is the view itself, so a match means the two are the same object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(activity.pages[position]);
		return activity.pages[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
