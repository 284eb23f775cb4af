/*
 * Worker thread that starts a multicast as host. It marks the call state MULTICAST, turns the
 * service's multi-monitor flag on, and then logs into the office room as master.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.CallState;

class MulticastStartThread extends Thread {
    final InteractionReceiver receiver;
    final String title;
    final String pwd;
    final String server;

    MulticastStartThread(InteractionReceiver receiver, String title, String pwd, String introduce, String server) {
        this.receiver = receiver;
        this.title = title;
        this.pwd = pwd;
        this.server = server;
    }

    /** Starts a multicast as the camera side, in the room named by title, through server. */
    public void run() {
        InteractionService service = receiver.service;
        service.appData.callState = CallState.MULTICAST;
        service.IsMultiMonitor(1);
        // Arguments go as server, title, pwd, then the own account id, which is read from the
        // service's app data at run time.
        service.IofficeMasterLogin(server, title, pwd, service.appData.account.accountId);
    }
}
