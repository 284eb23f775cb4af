/*
 * When a ringing call goes unanswered, the shared call state decides what to do: the service
 * cancels the call, or a hangup broadcast is sent.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallState;

/**
 * A ringing call got no answer in 30 s. An incoming call is ended and reported missed by the
 * 506 that follows; an outgoing one is hung up as "no reply".
 */
class AnswerTimeoutRunnable implements Runnable {
    final InteractionService service;

    AnswerTimeoutRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Only the incoming state cancels. Any other state, including one that has already moved
        // on, gets the hangup broadcast with its Timeout flag.
        if (service.appData.callState == CallState.INCOMINGCALL) {
            service.cancle();
        } else {
            service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.talk.hangup")
                    .putExtra("Timeout", true));
        }
    }
}
