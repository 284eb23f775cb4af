/*
 * Handles OK on the failed-connect dialog by clicking the call screen's hang-up button in code and
 * then closing that screen.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class AvConnectFailedOkListener
        implements DialogInterface.OnClickListener
{
    final AvStatusReceiver owner;

    AvConnectFailedOkListener(AvStatusReceiver receiver)
    {
	this.owner = receiver;
    }

    public void onClick(DialogInterface d, int id)
    {
	this.owner.activity.hangupButton.performClick();
	this.owner.activity.finish();
    }
};
