/*
 * Runs loginout and then realse on this worker thread, so the logout happens before the engine is
 * released.
 */
package com.dorrorel.android;

/** The service is being destroyed: the session is ended and the engine released off the main thread. */
class ShutdownThread extends Thread {
    final InteractionService service;

    ShutdownThread(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.loginout();
        service.realse();
    }
}
