/*
 * Closes the file-send screen when its view is clicked; nothing is broadcast.
 */
package com.dorrorel.android;

import android.view.View;

class FileSendCloseListener implements View.OnClickListener
{
    private final FileSendActivity activity;

    FileSendCloseListener(FileSendActivity activity)
    {
	this.activity = activity;
    }

    public void onClick(View view) {
	this.activity.finish();
    }
};
