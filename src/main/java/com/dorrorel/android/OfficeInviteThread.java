/*
 * Worker thread that passes the numbers string unchanged to IofficeInviteSpeak, off the calling
 * thread.
 */
package com.dorrorel.android;

class OfficeInviteThread extends Thread {
    final InteractionReceiver receiver;
    final String numbers;

    OfficeInviteThread(InteractionReceiver receiver, String numbers) {
        this.receiver = receiver;
        this.numbers = numbers;
    }

    /** Invites a member to speak; replies 122/20 to others, 120/20 to the invitee. */
    public void run() {
        receiver.service.IofficeInviteSpeak(numbers);
    }
}
