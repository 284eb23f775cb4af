/*
 * A worker thread that logs this account in as conference chairman through the service, after
 * first marking the app's call state as conference.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.CallState;

/**
 * Meant to run on its own thread with start, because run calls straight into the service's
 * native-backed login.
 */
class ConferenceChairThread extends Thread {
    final InteractionReceiver receiver;
    final String ip;
    final String pwd;

    ConferenceChairThread(InteractionReceiver receiver, String ip, String title, String pwd, String introduce) {
        this.receiver = receiver;
        this.ip = ip;
        this.pwd = pwd;
    }

    /**
     * Opens the conference as chairman. The room is named by the chairman's own number, the one
     * invites carry and joiners log in with; title and introduce go out with the invites only.
     */
    public void run() {
        InteractionService service = receiver.service;
        // The account id is read at run time, not when the thread is built.
        String number = service.appData.account.accountId;
        // Set before the login call starts, so other code sees CONFERENCE while the login is in
        // progress.
        service.appData.callState = CallState.CONFERENCE;
        service.IofficeMasterLogin(ip, number, pwd, number);
    }
}
