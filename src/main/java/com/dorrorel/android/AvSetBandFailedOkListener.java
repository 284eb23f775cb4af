/*
 * Handles OK on the failed set-band dialog the same way: a coded click on the hang-up button, then
 * the call screen is finished.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class AvSetBandFailedOkListener
        implements DialogInterface.OnClickListener
{
    final AvStatusReceiver owner;

    AvSetBandFailedOkListener(AvStatusReceiver receiver)
    {
	this.owner = receiver;
    }

    public void onClick(DialogInterface d, int id)
    {
	this.owner.activity.hangupButton.performClick();
	this.owner.activity.finish();
    }
};
