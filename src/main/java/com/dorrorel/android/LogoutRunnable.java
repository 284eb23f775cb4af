/*
 * Runnable that calls loginout() on its service. It changes no app state and sends no broadcast.
 */
package com.dorrorel.android;

/** Ends the session with the server. */
class LogoutRunnable implements Runnable {
    final InteractionService service;

    LogoutRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.loginout();
    }
}
