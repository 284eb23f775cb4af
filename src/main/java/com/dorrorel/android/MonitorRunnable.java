/*
 * Runnable wrapper that lets the service's resumeMonitor be handed to anything that takes a
 * Runnable.
 */
package com.dorrorel.android;

/** Brings the monitor screen back after a login, when it was open before the connection dropped. */
class MonitorRunnable implements Runnable {
    final InteractionService service;

    MonitorRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.resumeMonitor();
    }
}
