/*
 * Thread started from a CallbackRunnable. It broadcasts the exception action to listening screens,
 * then asks the runnable's service to show the exception notice.
 */
package com.dorrorel.android;

import android.content.Intent;

/** The engine reported an exception (44444): the screens and its notice show it while the reconnect waits. */
class ExceptionRetryThread extends Thread {
    final CallbackRunnable runnable;

    ExceptionRetryThread(CallbackRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.exception"));
        runnable.service.showException();
    }
}
