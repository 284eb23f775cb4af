/*
 * Runnable that calls the service's bound-account query on whichever thread runs it.
 */
package com.dorrorel.android;

/** Asks the server for the accounts bound to the current one (answered by 40157/40158). */
class BindQueryRunnable implements Runnable {
    final InteractionService service;

    BindQueryRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.QueryBindAccount();
    }
}
