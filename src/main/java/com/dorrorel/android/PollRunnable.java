/*
 * Starts a PollThread to take one contact off the import queue; it does nothing when the queue is
 * missing or empty.
 */
package com.dorrorel.android;

class PollRunnable
        implements Runnable
{
    final InteractionService service;

    PollRunnable(InteractionService service)
    {
	this.service = service;
    }

    public void run()
    {
	if ((this.service.appData.importQueue == null) || (this.service.appData.importQueue.isEmpty()))
	{
	    return;
	}

	new PollThread(this).start();
    }
};
