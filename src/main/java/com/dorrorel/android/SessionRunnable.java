/*
 * On each run, clears appData.reconnectPending only when the session is logged in with callState
 * NORMAL, then always broadcasts the title update action.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;

/**
 * The service's refresh task: once the session is logged in and idle it no longer waits for a
 * reconnect, and the screens update their titles.
 */
class SessionRunnable implements Runnable {
    final InteractionService service;

    SessionRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        GlobalData app = service.appData;
        // During a call or a login, reconnectPending keeps its value.
        if (app.loggedIn && app.callState == CallState.NORMAL) {
            app.reconnectPending = false;
        }
        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.title.update"));
    }
}
