/*
 * Thread that only broadcasts msg.network.disconnected from the CallbackRunnable's service. It
 * changes no state and starts no reconnect.
 */
package com.dorrorel.android;

import android.content.Intent;

/** The login failed on the network (33333/1|5): the screens show it while the reconnect waits. */
class LoginRetryThread extends Thread {
    final CallbackRunnable runnable;

    LoginRetryThread(CallbackRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.network.disconnected"));
    }
}
