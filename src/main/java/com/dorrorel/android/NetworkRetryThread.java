/*
 * Thread that only broadcasts network.disconnected through the service held by the
 * CallbackRunnable.
 */
package com.dorrorel.android;

import android.content.Intent;

/** The network changed or was lost (22222): the screens show it while the reconnect waits. */
class NetworkRetryThread extends Thread {
    final CallbackRunnable runnable;

    NetworkRetryThread(CallbackRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.network.disconnected"));
    }
}
