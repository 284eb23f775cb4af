/*
 * Starts a QueueMoveThread to move one waiting number over; it returns early when activeQueue is
 * null or waitingQueue is empty.
 */
package com.dorrorel.android;

class QueueDrainRunnable
        implements Runnable
{
    final InteractionService service;

    QueueDrainRunnable(InteractionService service)
    {
	this.service = service;
    }

    public void run()
    {
	if ((this.service.appData.activeQueue == null) || (this.service.appData.waitingQueue.isEmpty()))
	{
	    return;
	}

	new QueueMoveThread(this).start();
    }
};
