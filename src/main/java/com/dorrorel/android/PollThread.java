package com.dorrorel.android;

import com.dorrorel.android.util.ContactItem2;

class PollThread extends Thread
{
    final PollRunnable runnable;

    PollThread(PollRunnable pollRunnable)
    {
	this.runnable = pollRunnable;
    }

    /**
     * Drops the head item without inserting it, then schedules the next number.
     */
    public void run()
    {
	ContactItem2 contactItem = (ContactItem2)this.runnable.service.globals.importQueue.removeFirst();
	String oid = contactItem.getNumber();

	this.runnable.service.handler.postDelayed(this.runnable.service.nextNumberRunnable, 0L);
    }
};
