/*
 * A worker thread that joins a conference as participant. It marks the call state CONFERENCE, maps
 * the given number to a room with DialThread.mapNumber, and logs in with this account's id.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.CallState;

class ConferenceJoinThread extends Thread {
    final InteractionReceiver receiver;
    final String number;

    ConferenceJoinThread(InteractionReceiver receiver, String number, String pwd) {
        this.receiver = receiver;
        this.number = number;
    }

    /** Joins the chairman's room; a number not found ends the conference screen. */
    public void run() {
        InteractionService service = receiver.service;
        // Set before the mapping, so the state stays CONFERENCE even when no room is found.
        service.appData.callState = CallState.CONFERENCE;
        String room = DialThread.mapNumber(service, number);
        // A null room stops the join here, before any login.
        if (room == null)
            return;
        // the engine's participate login takes no password
        service.IofficeParticipateLogin(room, service.appData.account.accountId);
    }
}
