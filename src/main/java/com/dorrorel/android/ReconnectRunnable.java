/*
 * A reconnect step on the service handler. It announces the reconnect, marks the user logged out
 * and asks for a network check. If login was cancelled, it then interrupts the service thread;
 * otherwise it starts a ReconnectThread with the network type, provided a network is present.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.Logger;

class ReconnectRunnable
        implements Runnable
{
    final InteractionService service;

    ReconnectRunnable(InteractionService service)
    {
        this.service = service;
    }

    public void run()
    {
        this.service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.reconnect"));
        this.service.appData.loggedIn = false;
        this.service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.check.network"));
        // Drops any other queued copy of this runnable, so only this run goes ahead.
        this.service.handler.removeCallbacks(this);

        if (this.service.appData.callState == CallState.LOGINCANCEL)
        {
            if (this.service.thread != null)
            {
                this.service.thread.interrupt();
            }
        }
        else
        {
            int networkType = this.service.appData.getNetworkType();

            if (networkType == -1)
            {
                Logger.log("INTERACTION", "network not available, delay 5sec");
                // With no network, result 33333 is reported through ReturnResult and no thread is
                // started.
                this.service.ReturnResult(33333, 2);
            }
            else
            {
                new ReconnectThread(this,networkType).start();
            }
        }
    }
};
