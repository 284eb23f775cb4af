/*
 * Starts a SendQueueThread for the next import contact; it does nothing when the import queue is
 * missing or empty.
 */
package com.dorrorel.android;

class SendQueueRunnable
        implements Runnable
{
    final InteractionService service;

    SendQueueRunnable(InteractionService service)
    {
	this.service = service;
    }

    public void run()
    {
	if ((this.service.appData.importQueue == null) || (this.service.appData.importQueue.isEmpty()))
	{
	    return;
	}

	new SendQueueThread(this).start();
    }
};
