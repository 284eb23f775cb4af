/*
 * Runnable that sends the background broadcast through the service of the CallbackRunnable it
 * wraps.
 */
package com.dorrorel.android;

import android.content.Intent;

/**
 * Follows the monitor UI restore after the first 40105 of a silent login: the notification is
 * refreshed for the restored screen.
 */
class BindPostRunnable implements Runnable {
    final CallbackRunnable runnable;

    BindPostRunnable(CallbackRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // Reaches the service only through the wrapped runnable, so that runnable's service must
        // be set.
        runnable.service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.background"));
    }
}
