/*
 * Worker thread that joins another device's multicast as a viewer. It sets the call state and the
 * multi-monitor flag on the service before looking up the room.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.CallState;

class MulticastJoinThread extends Thread {
    final InteractionReceiver receiver;
    final String target;

    MulticastJoinThread(InteractionReceiver receiver, String target, String pwd) {
        this.receiver = receiver;
        this.target = target;
    }

    /**
     * Joins the multicast room of the target as a viewer. Multicast runs on the iOffice room; the
     * 506/20 end turns multicast monitoring off again.
     */
    public void run() {
        InteractionService service = receiver.service;
        service.appData.callState = CallState.MULTICAST;
        service.IsMultiMonitor(1);
        // The target goes through the same mapping a dial uses, and a null room ends the thread
        // without any login.
        String room = DialThread.mapNumber(service, target);
        if (room == null)
            return;
        // the engine's participate login takes no password
        service.IofficeParticipateLogin(room, service.appData.account.accountId);
    }
}
