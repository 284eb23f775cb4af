/*
 * A ContentObserver that turns every change notice into one phone status update broadcast, sent
 * through the service with the extra new=true.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

/** The phone's call log changed: the call log screens reload. */
class CallLogObserver extends ContentObserver {
    final InteractionService service;

    CallLogObserver(InteractionService service, Handler handler) {
        // The handler decides which thread onChange runs on.
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        // selfChange is ignored, so every notice sends the broadcast, even one caused by the app
        // itself.
        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.status.update.phone")
                .putExtra("new", true));
    }
}
