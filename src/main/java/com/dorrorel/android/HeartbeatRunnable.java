/*
 * Runnable that writes the service's current callState to the INTERACTION log. It reads
 * InteractionService.appData and changes no state.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Logger;

/**
 * Start step after the login request. The engine has no keep-alive call; the wake-up alarm
 * (msg.wakeup, every 150 s) keeps the device awake for it, so this only logs the service state.
 */
class HeartbeatRunnable implements Runnable {
    final InteractionService service;

    HeartbeatRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Logger.log("INTERACTION", "heartbeat state=" + service.appData.callState);
    }
}
