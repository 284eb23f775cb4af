/*
 * Thread that sets the shared call state to audio meeting and joins the meeting of the given
 * chairman's number through the receiver's service, identifying itself by the own account id.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.CallState;

class AudioMeetingJoinThread extends Thread {
    final InteractionReceiver receiver;
    final String number;

    AudioMeetingJoinThread(InteractionReceiver receiver, String number, String pwd) {
        this.receiver = receiver;
        this.number = number;
    }

    /** Joins the meeting of the chairman's number; replies 207/21, 208/21, 215/21. */
    public void run() {
        InteractionService service = receiver.service;
        // Set before the login call, so replies that read the state find the meeting already
        // marked.
        service.appData.callState = CallState.AUDIOMEETING;
        // the engine's participate login takes no password
        service.AudioMeetingParticipateLogin(number, service.appData.account.accountId);
    }
}
