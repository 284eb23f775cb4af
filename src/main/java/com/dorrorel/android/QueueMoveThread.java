/*
 * Moves the first waiting number to the end of the active queue on a background thread; a null
 * entry is dropped rather than appended.
 */
package com.dorrorel.android;

class QueueMoveThread extends Thread
{
    final QueueDrainRunnable runnable;

    QueueMoveThread(QueueDrainRunnable drainRunnable)
    {
	this.runnable = drainRunnable;
    }

    public void run()
    {
	String queueNumber = this.runnable.service.appData.waitingQueue.removeFirst();
	if (queueNumber != null) {
	    this.runnable.service.appData.activeQueue.addLast(queueNumber);
	}
    }
};
