/*
 * Click handler for a call-log row's video button: it sends the same call-log call broadcast,
 * limited to this app's package, with the row's number but no Audio extra.
 */
package com.dorrorel.android.util;

import android.content.Intent;
import android.view.View;

class CallLogCallListener implements View.OnClickListener {

	private final CallNumber callNumber;
	
	final CallLogAdapter owner;

	CallLogCallListener(CallLogAdapter owner, CallNumber callNumber) {
		super();
		this.owner = owner;
		this.callNumber = callNumber;
	}

	@Override
	public void onClick(View v) {
		owner.context.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.calllog.call")
				.setPackage(owner.context.getPackageName())
				.putExtra("Number", callNumber.getNumber()));
	}

}
