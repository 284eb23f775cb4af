/*
 * Closes the forced-offline screen when its close view is clicked; nothing else is sent or reset.
 */
package com.dorrorel.android;

import android.view.View;

class ForceOfflineCloseListener implements View.OnClickListener
{
    private final ForceOfflineActivity activity;

    ForceOfflineCloseListener(ForceOfflineActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        this.activity.finish();
    }
};
