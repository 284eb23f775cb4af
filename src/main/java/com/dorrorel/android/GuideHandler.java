/*
 * Applies show and hide messages for the guide's enter controls. Message 0 flags the last page as
 * shown and makes the layout visible; message 1 clears the flag and hides the layout.
 */
package com.dorrorel.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GuideHandler extends Handler
{
    final GuideActivity activity;
 
    GuideHandler(GuideActivity guideActivity)
    {
        this.activity = guideActivity;
    }

    public void handleMessage(Message m)
    {
        if (0 == m.what)
        {
            this.activity.lastPageShown = true;
            this.activity.enterLayout.setVisibility(View.VISIBLE);
            // Focus is asked for 500 ms after the layout becomes visible, because a GONE view
            // cannot take focus.
            this.activity.enterButton.postDelayed(new GuideFocusRunnable(this), 500L);
        }
        else if (1 == m.what)
        {
            this.activity.lastPageShown = false;
            this.activity.enterLayout.setVisibility(View.GONE);
        }
    }
};
