package com.dorrorel.android;

class QueueDrainRunnable
        implements Runnable
{
    final InteractionService service;

    QueueDrainRunnable(InteractionService service)
    {
	this.service = service;
    }

    /**
     * Skips the work when there is no active queue or nothing is waiting. Otherwise one entry is
     * moved off the UI thread.
     */
    public void run()
    {
	if ((this.service.globals.activeQueue == null) || (this.service.globals.waitingQueue.isEmpty()))
	{
	    return;
	}

	new QueueMoveThread(this).start();
    }
};
