/*
 * Removes the head of the import queue off the handler thread, then posts the service's
 * next-number runnable with no delay so the queue keeps moving.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.PhoneContact;

class PollThread extends Thread
{
    final PollRunnable runnable;

    PollThread(PollRunnable pollRunnable)
    {
	this.runnable = pollRunnable;
    }

    public void run()
    {
	PhoneContact contactItem = this.runnable.service.appData.importQueue.removeFirst();

	this.runnable.service.handler.postDelayed(this.runnable.service.nextNumberRunnable, 0L);
    }
};
