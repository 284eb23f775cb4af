/*
 * Runs one office text send off the calling thread. The constructor captures the receiver and both
 * strings; run logs message but passes theMessage to the service, together with the account id,
 * the fixed values 1 and 0, and an id string taken from appData on every run.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Logger;

class OfficeMessageThread extends Thread {
    final InteractionReceiver receiver;
    final String message;
    final String theMessage;

    OfficeMessageThread(InteractionReceiver receiver, String message, String theMessage) {
        this.receiver = receiver;
        this.message = message;
        this.theMessage = theMessage;
    }

    /** Sends the formatted text to the room in one part; peers get it as 118/20. */
    public void run() {
        InteractionService service = receiver.service;
        Logger.log("INTERACTION", "office message:" + message);
        service.IofficeSendWordMsg(theMessage, service.appData.account.accountId, 1,
                String.valueOf(service.appData.getNextId()), 0);
    }
}
