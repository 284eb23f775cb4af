/*
 * Adapter over a fixed array of prebuilt views. Each page object is the view itself, so
 * instantiateItem adds and returns it, destroyItem removes it, and isViewFromObject compares
 * identity.
 */
package com.dorrorel.android;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of a ViewPager made of fixed views.
 */
class PageViewsAdapter extends PagerAdapter {
	private final View[] pages;

	PageViewsAdapter(View[] pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so the pager must destroy a page before it instantiates
		// the same position again.
		container.addView(pages[position]);
		return pages[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
