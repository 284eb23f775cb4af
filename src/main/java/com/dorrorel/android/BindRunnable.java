/*
 * Runnable that hands the service to the shared CallManager instance through attach.
 */
package com.dorrorel.android;

/** Start step after the receiver is registered: the call manager is bound to the service. */
class BindRunnable implements Runnable {
    final InteractionService service;

    BindRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        CallManager.getInstance().attach(service);
    }
}
