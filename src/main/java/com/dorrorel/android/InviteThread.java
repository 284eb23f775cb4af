/*
 * Background thread that walks the number list and sends the same invite text to each number
 * through the receiver's InteractionService.
 */
package com.dorrorel.android;

import java.util.ArrayList;

/**
 * Sends an invitation text to each of the numbers given.
 */
class InviteThread extends Thread {
    final InteractionReceiver receiver;
    final ArrayList<String> numbers;
    final String inviteMessage;

    InviteThread(InteractionReceiver receiver, ArrayList<String> numbers, String inviteMessage) {
        this.receiver = receiver;
        this.numbers = numbers;
        this.inviteMessage = inviteMessage;
    }

    /** Sends the invite text to each number; receivers open it as an invite. */
    public void run() {
        // A null list sends nothing, and an empty list skips the loop.
        if (numbers == null)
            return;
        InteractionService service = receiver.service;
        for (String number : numbers) {
            // Every message takes a fresh id from appData.getNextId().
            service.SendTextMsgExten(number, inviteMessage, service.appData.getNextId(), 0);
        }
    }
}
