/*
 * Click handler for a call-log row's audio button: it sends the call-log call broadcast limited to
 * this app's package, carrying the row's number and Audio set to true.
 */
package com.dorrorel.android.util;

import android.content.Intent;
import android.view.View;

class CallLogAudioCallListener implements View.OnClickListener {

	private final CallNumber callNumber;
	
	final CallLogAdapter owner;

	CallLogAudioCallListener(CallLogAdapter owner, CallNumber callNumber) {
		super();
		this.owner = owner;
		this.callNumber = callNumber;
	}

	@Override
	public void onClick(View v) {
		owner.context.sendBroadcast(
				new Intent("com.dorrorel.android.audiomeeting.msg.calllog.call")
				.setPackage(owner.context.getPackageName())
				.putExtra("Number", callNumber.getNumber())
				.putExtra("Audio", true));
	}

}
