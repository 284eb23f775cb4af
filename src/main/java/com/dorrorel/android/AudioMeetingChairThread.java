/*
 * Thread that sets the shared call state to audio meeting, then logs in as chairman through the
 * receiver's service with the password and relay address it holds.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.CallState;

class AudioMeetingChairThread extends Thread {
    final InteractionReceiver receiver;
    final String pwd;
    final String ip;

    AudioMeetingChairThread(InteractionReceiver receiver, String title, String pwd, String introduce, String ip) {
        this.receiver = receiver;
        this.pwd = pwd;
        this.ip = ip;
    }

    /**
     * Opens the audio meeting as chairman, in the room named by the own number (as joiners and
     * invites name it). The voice link follows on audiomeeting.connect.
     */
    public void run() {
        InteractionService service = receiver.service;
        String number = service.appData.account.accountId;
        // Set before the login call, so anything that reads the shared state during the login
        // already sees a meeting.
        service.appData.callState = CallState.AUDIOMEETING;
        service.AudioMeetingMasterLogin(ip, number, pwd, number);
    }
}
