/*
 * Content observer that ignores selfChange and posts the service's shared contactRunnable to
 * service.handler on every change notice. Handler does not merge duplicates, so a burst of notices
 * queues one re-read per notice.
 */
package com.dorrorel.android;

import android.database.ContentObserver;
import android.os.Handler;

/** The phone's contacts changed: they are read again on the main thread. */
class ContactsContractObserver extends ContentObserver {
    final InteractionService service;

    ContactsContractObserver(InteractionService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        service.handler.post(service.contactRunnable);
    }
}
