/*
 * Wraps the service's querybindmob call in a Runnable so that it can be posted or run on a worker
 * thread.
 */
package com.dorrorel.android;

/** Asks the server again for the bound mobile (answered by 40110/40111). */
class RebindRunnable implements Runnable {
    final InteractionService service;

    RebindRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.querybindmob();
    }
}
