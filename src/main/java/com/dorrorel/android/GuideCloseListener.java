/*
 * A click handler that just finishes the guide screen it was built with.
 */
package com.dorrorel.android;

import android.view.View;

class GuideCloseListener implements View.OnClickListener
{
    final GuideActivity activity;
    
    GuideCloseListener(GuideActivity guideActivity)
    {
        this.activity = guideActivity;
    }

    public void onClick(View v)
    {
        this.activity.finish();
    }
};
