/*
 * Thread that logs the plain message and sends the already formatted text to the meeting through
 * the receiver's service.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Logger;

class AudioMeetingSendThread extends Thread {
    final InteractionReceiver receiver;
    final String message;
    final String theMessage;

    AudioMeetingSendThread(InteractionReceiver receiver, String message, String theMessage) {
        this.receiver = receiver;
        this.message = message;
        this.theMessage = theMessage;
    }

    /** Sends the formatted text to the meeting in one part; peers get it as 214/21. */
    public void run() {
        InteractionService service = receiver.service;
        Logger.log("INTERACTION", "audiomeeting message:" + message);
        // The sender is the own account id, and every send takes a fresh id from
        // appData.getNextId, passed as text.
        service.AudioMeetingSendWordMsg(theMessage, service.appData.account.accountId, 1,
                String.valueOf(service.appData.getNextId()), 0);
    }
}
