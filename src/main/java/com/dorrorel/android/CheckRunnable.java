/*
 * A Runnable that, each time it runs, sends the check-network broadcast through the service. The
 * check itself is left to whoever receives it.
 */
package com.dorrorel.android;

import android.content.Intent;

/** The last start step: the screens check the network state. */
class CheckRunnable implements Runnable {
    final InteractionService service;

    CheckRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // The action carries no extras.
        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.check.network"));
    }
}
