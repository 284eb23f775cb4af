package com.dorrorel.android;

class PollRunnable
        implements Runnable
{
    final InteractionService service;

    PollRunnable(InteractionService service)
    {
	this.service = service;
    }

    /**
     * Starts a PollThread only while the import queue has items.
     */
    public void run()
    {
	if ((this.service.globals.importQueue == null) || (this.service.globals.importQueue.isEmpty()))
	{
	    return;
	}

	new PollThread(this).start();
    }
};
