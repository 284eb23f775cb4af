/*
 * Runs the service's listen step on its own thread, reached through the receiver it holds.
 */
package com.dorrorel.android;

class AcceptThread extends Thread {
    final InteractionReceiver receiver;

    AcceptThread(InteractionReceiver receiver) {
        this.receiver = receiver;
    }

    /** Answers the ringing call; the state stays INCOMINGCALL until the 519/8 reply. */
    public void run() {
        receiver.service.beginLisent();
    }
}
