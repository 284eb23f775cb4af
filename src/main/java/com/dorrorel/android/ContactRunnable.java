/*
 * Queries the phone data table for name and number rows and builds a list and a number-keyed map
 * in local collections. It then publishes both into the shared GlobalData and broadcasts a status
 * update. The map is swapped under contactItemLock, and importContacts is replaced by reference,
 * so readers never get a half-filled collection from this method.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.dorrorel.android.util.AccountUtils;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.PhoneContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's contacts: they become the contacts a contact import offers (importContacts)
 * and the names the call log shows for numbers (contactItemMap). The call log screens then
 * redraw their names.
 */
class ContactRunnable implements Runnable {
    final InteractionService service;

    ContactRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        GlobalData app = service.appData;
        List<PhoneContact> items = new ArrayList<PhoneContact>();
        Map<String, PhoneContact> byNumber = new HashMap<String, PhoneContact>();
        // Only two columns are projected, so index 0 is DISPLAY_NAME and index 1 is NUMBER. A null
        // cursor leaves both collections empty, and the shared map below is still cleared.
        Cursor cursor = service.getContentResolver().query(Phone.CONTENT_URI,
                new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Rows whose normalized number is empty are skipped, so neither the list nor
                    // the map holds an empty key.
                    String number = AccountUtils.normalizeNumber(cursor.getString(1));
                    if (AccountUtils.isEmpty(number)) {
                        continue;
                    }
                    PhoneContact item = new PhoneContact(cursor.getString(0), number);
                    items.add(item);
                    // If several contacts share a number, the map keeps the last row read, while
                    // the list keeps every row.
                    byNumber.put(number, item);
                }
            } finally {
                // Closing in finally frees the cursor even if reading a row throws.
                cursor.close();
            }
        }
        // Clear and putAll run inside one lock, so other holders of contactItemLock see either the
        // whole old map or the whole new one.
        synchronized (app.contactItemLock) {
            app.contactItemMap.clear();
            app.contactItemMap.putAll(byNumber);
        }
        app.importContacts = items;
        // The ready flag is written after importContacts has been assigned.
        app.contactsReady = true;
        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.status.update"));
    }
}
