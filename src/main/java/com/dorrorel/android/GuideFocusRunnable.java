/*
 * Gives input focus to the guide's enter button; GuideHandler posts it with a delay once the
 * button is visible.
 */
package com.dorrorel.android;

class GuideFocusRunnable
        implements Runnable
{
    final GuideHandler handler;

    GuideFocusRunnable(GuideHandler handler)
    {
	this.handler = handler;
    }

    public void run()
    {
	this.handler.activity.enterButton.requestFocus();
    }
};
