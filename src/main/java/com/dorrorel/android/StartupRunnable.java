/*
 * Runs the service's contactRunnable on whichever thread runs this object; it adds no work of its
 * own.
 */
package com.dorrorel.android;

/** Start step: the phone's contacts are read, so that a contact import can begin. */
class StartupRunnable implements Runnable {
    final InteractionService service;

    StartupRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.contactRunnable.run();
    }
}
