/*
 * Thread started from a CallbackRunnable. It broadcasts network.disconnected to any listening
 * screen, then asks the runnable's service to show the disconnected notice.
 */
package com.dorrorel.android;

import android.content.Intent;

/** The connection was lost (33333/2): the screens and its notice show it while the reconnect waits. */
class DisconnectRetryThread extends Thread {
    final CallbackRunnable runnable;

    DisconnectRetryThread(CallbackRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.network.disconnected"));
        runnable.service.showDisconnected();
    }
}
