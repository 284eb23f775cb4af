/*
 * Moves the ended call's record from the CallManager singleton into CallLogStore under the current
 * account id. It then broadcasts a status update with new=true so the screens reload.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallLogStore;

/**
 * Runs after a call ends (and after the log was cleared or edited): the ended call, if one is
 * waiting, is written to the account's call log, and the call log screens reload.
 */
class CallLogRunnable implements Runnable {
    final InteractionService service;

    CallLogRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        CallManager manager = CallManager.getInstance();
        // Every CallManager method is synchronized on this same instance. Holding its lock keeps
        // endCall from rewriting the ended fields while they are being read and cleared here.
        synchronized (manager) {
            if (manager.endedNumber != null) {
                CallLogStore.addLog(service, service.appData.account.accountId, manager.endedNumber,
                        manager.endedDirection, manager.endedDate, manager.endedDuration);
                // Clearing endedNumber marks the record as taken, so a second run before the next
                // endCall logs nothing twice.
                manager.endedNumber = null;
            }
        }
        // The broadcast is sent even when there was nothing to log.
        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.status.update")
                .putExtra("new", true));
    }
}
