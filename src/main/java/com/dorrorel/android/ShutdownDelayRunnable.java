/*
 * Kills the current process by its own pid, which also ends every thread and every loaded native
 * library in it.
 */
package com.dorrorel.android;

import android.os.Process;

/** Ends the process a second after the service stopped, so the native engine is unloaded too. */
class ShutdownDelayRunnable implements Runnable {
    final InteractionService service;

    ShutdownDelayRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}
