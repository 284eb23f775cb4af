/*
 * Confirm button of the mobile-number edit dialog. A non-empty entry is shown in the profile's
 * mobile row, the row is made visible, and mobileChanged is set.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.dorrorel.android.audiomeeting.R;

class ProfileMobileConfirmListener
        implements DialogInterface.OnClickListener
{
    private final EditText input;
    final MobileEditClickListener owner;
    
    ProfileMobileConfirmListener(MobileEditClickListener listener, EditText editText)
    {
        this.owner = listener;
	this.input = editText;
    }

    public void onClick(DialogInterface dialog, int whichButton)
    {
	String newMobile = this.input.getText().toString();

	// An empty entry returns early, leaving the row and mobileChanged as they were.
	if ((newMobile == null) || (newMobile.length() == 0))
	{
	    return;
	}

	this.owner.parent.activity.mobileLabel.setText(R.string.TextViewProfileMobile);
	this.owner.parent.activity.mobileText.setText(newMobile);
	this.owner.parent.activity.mobileLayout.setVisibility(View.VISIBLE);
	this.owner.parent.activity.mobileChanged = true;
    }
};
