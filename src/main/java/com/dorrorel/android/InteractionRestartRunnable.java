/*
 * Restarts login by cancelling a login task that is still running, which may interrupt its thread,
 * then executing a fresh LoginTask stored on the service. A new instance is needed because an
 * AsyncTask executes only once.
 */
package com.dorrorel.android;

import android.os.AsyncTask;

class InteractionRestartRunnable
        implements Runnable
{
    final InteractionService service;

    InteractionRestartRunnable(InteractionService service)
    {
        this.service = service;
    }

    public void run()
    {
        if ((this.service.loginTask != null) && (this.service.loginTask.getStatus() == AsyncTask.Status.RUNNING))
        {
            this.service.loginTask.cancel(true);
        }

        this.service.loginTask = new LoginTask(this.service);
        this.service.loginTask.execute();
    }
};
