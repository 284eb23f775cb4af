/*
 * Same behavior as the other contacts observer: each change notice posts service.contactRunnable
 * to service.handler. Both observers therefore feed one re-read path, and Handler does not merge
 * repeated posts.
 */
package com.dorrorel.android;

import android.database.ContentObserver;
import android.os.Handler;

/** The phone's contacts changed (old contacts provider): they are read again on the main thread. */
class ContactsObserver extends ContentObserver {
    final InteractionService service;

    ContactsObserver(InteractionService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        service.handler.post(service.contactRunnable);
    }
}
