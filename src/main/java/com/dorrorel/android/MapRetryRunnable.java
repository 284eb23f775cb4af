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
    private long delayMillis;

    MapRetryRunnable(InteractionService service)
    {
	this.service = service;
	this.delayMillis = 1000L;
    }

    /**
     * Drives mapping of the head of importQueue. It retries with a delay that starts at 1 s,
     * doubles on each retry and is capped at 20 s.
     */
    public void run()
    {
	Logger.log("INTERACTION", "mapRunnable");
	if ((this.service.globals.importQueue == null) || (this.service.globals.importQueue.isEmpty()))
	{
	    // Remove then post, so only one pending update run is queued.
	    this.service.handler.removeCallbacks(this.service.updateRunnable);
	    this.service.handler.post(this.service.updateRunnable);

	    // Import finished: the flag is cleared in memory and persisted before the finish broadcast
	    // is sent.
	    if (this.service.globals.importing)
	    {
		this.service.globals.needImport = false;
		this.service.globals.importing = false;
		Properties props = PropsStore.load(this.service, "TV2TEL.props");

		props.setProperty("NeedImport", "false");
		PropsStore.save(this.service, props, "TV2TEL.props");

		this.service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.contact.import.finish"));
	    }
	    return;
	}

	// no network: retry later, doubling the delay up to 20 seconds
	if ((this.service.globals.getNetworkType() == -1))
	{
	    // The current delay is used before doubling, so retries wait 1, 2, 4, 8, 16, 20, 20…
	    // seconds.
	    this.service.handler.postDelayed(this, this.delayMillis);
	    this.delayMillis *= 2L;
	    if (this.delayMillis > 20000L)
	    {
		this.delayMillis = 20000L;
	    }
	    return;
	}

	// Maps only when no mapping is in flight and the status is none of the listed login, offline,
	// call or meeting states. Otherwise it backs off as above.
	if ((!this.service.globals.mapping) &&
                (this.service.globals.callState != CallState.LOGINNING) &&
                (this.service.globals.callState != CallState.LOGINCANCEL) &&
                (this.service.globals.callState != CallState.OFFLINE) &&
                (this.service.globals.callState != CallState.DIALING) &&
                (this.service.globals.callState != CallState.DIALWAITING) &&
                (this.service.globals.callState != CallState.CALLING) &&
                (this.service.globals.callState != CallState.MONITORED) &&
                (this.service.globals.callState != CallState.MONITORING) &&
                (this.service.globals.callState != CallState.CONFERENCE) &&
                (this.service.globals.callState != CallState.MULTICAST) &&
                (this.service.globals.callState != CallState.AUDIOMEETING))
        {
            // Resets the backoff and sets mapping before the thread starts, so a repeated run
            // cannot start a second mapping.
            this.delayMillis = 1000L;
            this.service.globals.mapping = true;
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
