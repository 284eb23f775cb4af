/*
 * A Runnable that sends the background broadcast through the service held by the CallbackRunnable
 * it was built with.
 */
package com.dorrorel.android;

import android.content.Intent;

/**
 * Follows the monitor UI restore after a login (50014): the notification is refreshed for the
 * restored screen.
 */
class ConnectPostRunnable implements Runnable {
    final CallbackRunnable runnable;

    ConnectPostRunnable(CallbackRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // The service is read from the CallbackRunnable when this runs, not when it is built.
        runnable.service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.background"));
    }
}
