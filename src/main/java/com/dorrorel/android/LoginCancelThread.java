/*
 * Background thread that gives a pending login up to ten seconds, or less if interrupted. It then
 * tears the session down in the service. The steps are: set callState to OFFLINE, remove the
 * queued login and reconnect runs, return the login parameters to the pool, log the engine out,
 * clear the session and broadcast the cancel reply.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallState;

class LoginCancelThread extends Thread {
    final InteractionReceiver receiver;

    LoginCancelThread(InteractionReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Waits in LOGINCANCEL until the pending login answers (CallbackRunnable and ReconnectRunnable
     * interrupt this thread) or 10 s pass, then ends the session and reports the cancel.
     */
    public void run() {
        InteractionService service = receiver.service;
        try {
            Thread.sleep(10000L);
        } catch (InterruptedException e) {
            // the login answered
        }
        service.appData.callState = CallState.OFFLINE;
        service.handler.removeCallbacks(service.loginRunnable);
        service.handler.removeCallbacks(service.reconnectRunnable);
        // The field is nulled after release so the pooled object is not reused through it.
        // LoginRunnable then falls back to the saved account.
        if (service.loginParams != null) {
            service.loginParams.release();
            service.loginParams = null;
        }
        service.loginout();
        service.appData.clearSession();
        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.login.cancel.reply"));
    }
}
