/*
 * Background logout. It marks the app OFFLINE, drops queued login and reconnect runs, and logs the
 * engine out. It then clears the session and broadcasts msg.background and then msg.logout.reply
 * carrying the stay flag.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallState;

class LogoutThread extends Thread {
    final InteractionReceiver receiver;
    final boolean stay;

    LogoutThread(InteractionReceiver receiver, boolean stay) {
        this.receiver = receiver;
        this.stay = stay;
    }

    /** The engine sends no reply to loginout(), so this thread sends logout.reply itself. */
    public void run() {
        InteractionService service = receiver.service;
        // OFFLINE first, so a connectivity change no longer triggers a reconnect
        service.appData.callState = CallState.OFFLINE;
        // The queued runnables are removed before loginout so a pending login cannot start again
        // after the logout.
        service.handler.removeCallbacks(service.loginRunnable);
        service.handler.removeCallbacks(service.reconnectRunnable);
        service.loginout();
        service.appData.clearSession();
        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.background"));
        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.logout.reply").putExtra("Stay", stay));
    }
}
