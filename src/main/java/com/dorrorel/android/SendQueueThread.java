/*
 * Imports one queued contact. It removes the contact, schedules a single list update and inserts
 * it under "0" with its number and name. It then posts the next-number runnable so the queue keeps
 * going.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.ContactDetail;
import com.dorrorel.android.util.ContactFactory;
import com.dorrorel.android.util.PhoneContact;

class SendQueueThread extends Thread
{
    final SendQueueRunnable runnable;

    SendQueueThread(SendQueueRunnable queueRunnable)
    {
	this.runnable = queueRunnable;
    }

    public void run()
    {
	PhoneContact contactItem = this.runnable.service.appData.importQueue.removeFirst();

	this.runnable.service.handler.removeCallbacks(this.runnable.service.updateRunnable);
	this.runnable.service.handler.postDelayed(this.runnable.service.updateRunnable, 0L);

	long rowId = ContactFactory.insert(this.runnable.service.appData, new ContactDetail("0", contactItem.getNumber(), contactItem.getName(), null));

	// Only a positive row id posts the contact-added notice; a failed insert still lets the queue
	// advance.
	if (rowId > 0L)
	{
	    this.runnable.service.handler.removeCallbacks(this.runnable.service.contactAddedRunnable);
	    this.runnable.service.handler.postDelayed(this.runnable.service.contactAddedRunnable, 0L);
	}

	this.runnable.service.handler.postDelayed(this.runnable.service.nextNumberRunnable, 0L);
    }
};
