/*
 * Click handler that broadcasts the same call-log call action as the audio variant, restricted to
 * this package, but carries only the number and no Audio extra.
 */
package com.dorrorel.android.util;

import android.content.Intent;
import android.view.View;

class CallLogItemListener implements View.OnClickListener {

	private final ContactItem contact;

	final CallLogAdapter owner;

	CallLogItemListener(CallLogAdapter owner, ContactItem contact) {
		this.owner = owner;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		owner.context.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.calllog.call")
				.setPackage(owner.context.getPackageName())
				.putExtra("Number", contact.getNumber()));
	}

}
