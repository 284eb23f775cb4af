/*
 * Records the pager's current width in the guide activity before every draw; returning true lets
 * each draw go ahead.
 */
package com.dorrorel.android;

import android.view.ViewTreeObserver;

class GuidePreDrawListener
        implements ViewTreeObserver.OnPreDrawListener
{
    private final GuideActivity activity;

    GuidePreDrawListener(GuideActivity activity)
    {
	this.activity = activity;
    }

    public boolean onPreDraw()
    {
	this.activity.pagerWidth = this.activity.pager.getWidth();
	return true;
    }
};
