/*
 * A Runnable that holds only the service, so that the ConnectOflServer call can be posted or run
 * on another thread.
 */
package com.dorrorel.android;

/** Connects to the offline message server; the engine then reports the waiting messages (10005). */
class OfflineMessageRunnable implements Runnable {
    final InteractionService service;

    OfflineMessageRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.ConnectOflServer();
    }
}
