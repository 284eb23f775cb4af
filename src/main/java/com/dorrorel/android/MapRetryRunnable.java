/*
 * Drives mapping of queued import numbers from the service handler. An empty queue triggers a
 * contact refresh; if an import was running, it is recorded as done and import-finish is
 * broadcast. Otherwise one MapNumberThread starts when no mapping is running and the call state
 * allows it; if not, the runnable reposts itself with a growing delay.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

class MapRetryRunnable
        implements Runnable
{
    final InteractionService service;
    /**
     * The retry delay in ms. It starts at 1000, doubles after each repost, is capped at 20000, and
     * goes back to 1000 once a map thread starts.
     */
    private long delayMillis;

    MapRetryRunnable(InteractionService service)
    {
	this.service = service;
	this.delayMillis = 1000L;
    }

    public void run()
    {
	Logger.log("INTERACTION", "mapRunnable");
	if ((this.service.appData.importQueue == null) || (this.service.appData.importQueue.isEmpty()))
	{
	    this.service.handler.removeCallbacks(this.service.updateRunnable);
	    this.service.handler.post(this.service.updateRunnable);

	    if (this.service.appData.importing)
	    {
		this.service.appData.needImport = false;
		this.service.appData.importing = false;
		// The finished state is saved in the props file as well as in memory.
		Properties props = PropsStore.load(this.service, "TV2TEL.props");

		props.setProperty("NeedImport", "false");
		PropsStore.save(this.service, props, "TV2TEL.props");

		this.service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.contact.import.finish"));
	    }
	    return;
	}

	// no network: retry later, doubling the delay up to 20 seconds
	if ((this.service.appData.getNetworkType() == -1))
	{
	    // Each repost uses the current value and then doubles it, giving delays of 1000, 2000,
	    // 4000, 8000 and 16000, then 20000 from there on.
	    this.service.handler.postDelayed(this, this.delayMillis);
	    this.delayMillis *= 2L;
	    if (this.delayMillis > 20000L)
	    {
		this.delayMillis = 20000L;
	    }
	    return;
	}

	// A thread starts only when no mapping is running and the call state is none of the listed
	// login, offline, dial, call, monitor or meeting states.
	if ((!this.service.appData.mapping) &&
                (this.service.appData.callState != CallState.LOGINNING) &&
                (this.service.appData.callState != CallState.LOGINCANCEL) &&
                (this.service.appData.callState != CallState.OFFLINE) &&
                (this.service.appData.callState != CallState.DIALING) &&
                (this.service.appData.callState != CallState.DIALWAITING) &&
                (this.service.appData.callState != CallState.CALLING) &&
                (this.service.appData.callState != CallState.MONITORED) &&
                (this.service.appData.callState != CallState.MONITORING) &&
                (this.service.appData.callState != CallState.CONFERENCE) &&
                (this.service.appData.callState != CallState.MULTICAST) &&
                (this.service.appData.callState != CallState.AUDIOMEETING))
        {
            this.delayMillis = 1000L;
            this.service.appData.mapping = true;
            new MapNumberThread(this).start();
        }
        else
        {
            this.service.handler.postDelayed(this, this.delayMillis);
            this.delayMillis *= 2L;
            if (this.delayMillis > 20000L)
            {
                this.delayMillis = 20000L;
            }
        }
    }
};
