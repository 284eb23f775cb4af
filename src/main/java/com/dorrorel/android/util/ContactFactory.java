/*
 * SQLite store of contacts, plus a factory for list entries. contains and insert each open a
 * helper on the application context, run one query or insert, and close it in finally. Both are
 * synchronized on the class, so they never interleave. create never touches the database: it
 * builds an entry whose name is either the linked phone-book name or a resource string formatted
 * with the number.
 */
package com.dorrorel.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrorel.android.audiomeeting.R;

/**
 * The app's own contact store, and the maker of contact list entries.
 */
public class ContactFactory extends SQLiteOpenHelper {

    private static final String TABLE = "contact";

    private ContactFactory(Context context) {
        // The database is contact.db at version 1, and onUpgrade does nothing.
        super(context.getApplicationContext(), "contact.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, grp TEXT,"
                + " number TEXT, name TEXT, phone TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Whether the group already holds the number. */
    public static synchronized boolean contains(Context context, String group, String number) {
        ContactFactory store = new ContactFactory(context);
        try {
            Cursor c = store.getReadableDatabase().query(TABLE, new String[] { "_id" },
                    "grp = ? AND number = ?", new String[] { group, number }, null, null, null);
            try {
                // moveToFirst is true exactly when at least one row matched, and it is read before
                // the finally closes the cursor.
                return c.moveToFirst();
            } finally {
                c.close();
            }
        } finally {
            store.close();
        }
    }

    /** Stores the contact; returns its row id, -1 on failure. */
    public static synchronized long insert(Context context, ContactDetail detail) {
        ContentValues values = new ContentValues();
        values.put("grp", detail.getGroup());
        values.put("number", detail.getNumber());
        values.put("name", detail.getName());
        values.put("phone", detail.getPhone());
        ContactFactory store = new ContactFactory(context);
        try {
            return store.getWritableDatabase().insert(TABLE, null, values);
        } finally {
            store.close();
        }
    }

    /**
     * Makes the entry for a number. Without a linked phone-book contact the name comes from
     * the resources, so it follows the locale.
     */
    public static ContactEntry create(Context context, String phone, String number) {
        // With a null phone and number "123", the name is the TextContactName string formatted
        // with "123", and the entry's phone stays null.
        String name = phone != null ? phone : context.getString(R.string.TextContactName, number);
        return new ContactEntry(new ContactDetail(null, number, name, phone));
    }
}
