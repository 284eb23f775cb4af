/*
 * Runs an outgoing dial off the caller's thread. It records the peer and the audio-only flag in
 * the CallManager singleton, moves the shared call state to DIALING and shows the outgoing-call
 * screen, then resolves the number through mapNumber. mapNumber parks this thread on a two-slot
 * flag array published in service.flags until notified. FileSendThread reuses mapNumber for file
 * targets.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.os.Bundle;

import com.dorrorel.android.util.AccountUtils;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.Logger;

class DialThread extends Thread {
    final InteractionReceiver receiver;
    final Bundle bundle;

    DialThread(InteractionReceiver receiver, Bundle bundle) {
        this.receiver = receiver;
        this.bundle = bundle;
    }

    /**
     * Maps a number through StMapNum and waits for the 40140/40141 reply (or a hangup). Returns
     * the number to use, or null when the wait was aborted or the number was not found; the
     * latter sends the sticky dial.mobile.notfound.
     */
    static String mapNumber(InteractionService service, String number) {
        // Numbers that isMappable rejects come back unchanged, and service.flags is not touched.
        if (!AccountUtils.isMappable(number))
            return number;
        // flags[0] means a mapping was found and flags[1] means the wait was aborted; that is how
        // the result is read below. The thread resumes when code holding this array's monitor
        // calls notify on it.
        boolean[] flags = new boolean[2];
        service.flags = flags;
        try {
            synchronized (flags) {
                // The request is sent inside the synchronized block. A reply that locks flags to
                // set a slot and notify cannot run until wait releases the lock.
                service.StMapNum(number);
                flags.wait();
            }
        } catch (InterruptedException e) {
            // An interrupt counts as an abort, so null is returned and the not-found broadcast is
            // not sent.
            flags[1] = true;
        } finally {
            // Cleared in finally, so service.flags is reset on every exit path, including an
            // interrupt.
            service.flags = null;
        }
        // Abort is checked before found, so if both slots are set the result is null.
        if (flags[1])
            return null;
        if (flags[0])
            return service.GetMapNum();
        // Sticky, so a screen that registers for this action later, such as the transfer screen,
        // still gets the notice.
        service.sendStickyBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.dial.mobile.notfound"));
        return null;
    }

    public void run() {
        InteractionService service = receiver.service;
        String number = bundle.getString("dialNum");
        boolean audio = bundle.getBoolean("audio", false);
        Logger.log("INTERACTION", "dial " + number + " audio=" + audio);

        CallManager manager = CallManager.getInstance();
        manager.peerNumber = number;
        manager.setAudioOnly(audio);
        // The state goes to DIALING before mapping, so the check after a null result can tell
        // whether something else has already changed it.
        service.appData.callState = CallState.DIALING;
        service.showOutgoingCall();

        String target = mapNumber(service, number);
        if (target == null) {
            // a hangup already cleaned up; a number not found leaves the dial here
            if (service.appData.callState == CallState.DIALING) {
                service.appData.callState = CallState.NORMAL;
                manager.reset();
            }
            return;
        }
        // Armed only after a successful mapping, just before CallPhone; service.dialTimeout runs
        // after 30000 ms unless it is removed from the handler first.
        service.handler.postDelayed(service.dialTimeout, 30000L);
        service.CallPhone(target);
    }
}
