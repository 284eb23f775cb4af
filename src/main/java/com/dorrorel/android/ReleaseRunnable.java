/*
 * Runnable holding the service, so that its realse call can be posted or run off the caller's
 * thread.
 */
package com.dorrorel.android;

/** Releases the native engine. */
class ReleaseRunnable implements Runnable {
    final InteractionService service;

    ReleaseRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.realse();
    }
}
