/*
 * Worker thread that calls the service's IofficeCancelInviteSpeak for one number, keeping the
 * engine call off the calling thread.
 */
package com.dorrorel.android;

class OfficeCancelThread extends Thread {
    final InteractionReceiver receiver;
    final String number;

    OfficeCancelThread(InteractionReceiver receiver, String number) {
        this.receiver = receiver;
        this.number = number;
    }

    /** Withdraws a speak invitation; replies 123/20 to others, 121/20 to the invitee. */
    public void run() {
        receiver.service.IofficeCancelInviteSpeak(number);
    }
}
