/*
 * Posted with a delay on the service handler when a dial starts. When it runs, it broadcasts
 * talk.hangup with TimeoutWait set to true and leaves the hangup itself to the receiver of that
 * broadcast.
 */
package com.dorrorel.android;

import android.content.Intent;

/** The dial got no ringing reply in time: the call is hung up as "not turned on". */
class DialTimeoutRunnable implements Runnable {
    final InteractionService service;

    DialTimeoutRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.talk.hangup")
                .putExtra("TimeoutWait", true));
    }
}
