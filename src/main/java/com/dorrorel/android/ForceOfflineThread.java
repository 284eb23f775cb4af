/*
 * Thread started from a CallbackRunnable whose only step is calling loginout on the runnable's
 * service.
 */
package com.dorrorel.android;

/** The account was logged in elsewhere (716): this side's session is ended off the callback. */
class ForceOfflineThread extends Thread {
    final CallbackRunnable runnable;

    ForceOfflineThread(CallbackRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.service.loginout();
    }
}
