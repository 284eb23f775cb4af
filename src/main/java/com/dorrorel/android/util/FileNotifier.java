/*
 * Keeps every account's messages in one SQLite table, with rows told apart by the owner column,
 * which holds the account id. Each public static call opens a fresh helper, does one insert, query
 * or update, and closes it, so no connection is held between calls. The synchronized methods
 * serialize on the class. Status 2 marks an incoming file awaiting an answer, and init turns such
 * rows back to 0 when an account logs in.
 */
package com.dorrorel.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Message store of each account: text messages and files, their status and the unread counts
 * per contact. A key is the message's row id.
 */
public class FileNotifier extends SQLiteOpenHelper {

    private static final String TABLE = "messages";

    private FileNotifier(Context context) {
        // Uses the application context, so the helper does not hold on to a short-lived activity
        // that is passed in. The schema version is 1.
        super(context.getApplicationContext(), "messages.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The unread column is kept apart from status, so loadUnread counts rows without applying
        // status rules. The path column stays empty until update records a saved file.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT,"
                + " contact TEXT, type TEXT, content TEXT, date INTEGER, status INTEGER,"
                + " unread INTEGER, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Opens the store for a logged-in account; a file still waiting from an earlier session is failed. */
    public static void init(Context context, String accountId) {
        ContentValues values = new ContentValues();
        values.put("status", 0);
        // String.valueOf turns a null account id into the text null, the same value saveMessage
        // writes into owner, so both methods pick the same rows.
        update(context, values, "owner = ? AND status = ?", new String[] { String.valueOf(accountId), "2" });
    }

    /** Stores a message of the account; returns its key (-1 on failure). One being sent (status 1) is not unread. */
    public static synchronized long saveMessage(Context context, String accountId, ContactMessage msg) {
        ContentValues values = new ContentValues();
        values.put("owner", String.valueOf(accountId));
        values.put("contact", msg.contact);
        values.put("type", msg.type == null ? null : msg.type.name());
        values.put("content", msg.content);
        // A message without a date is stamped with the current time in milliseconds.
        values.put("date", msg.date == null ? System.currentTimeMillis() : msg.date.getTime());
        values.put("status", msg.getStatus());
        // For example, status 1 stores unread 0, while statuses 0 and 2 store unread 1 and so
        // count in loadUnread.
        values.put("unread", msg.getStatus() == 1 ? 0 : 1);
        FileNotifier store = new FileNotifier(context);
        try {
            // insert returns the new row id, or -1 on error; MessageEntry keeps this as the
            // message key.
            return store.getWritableDatabase().insert(TABLE, null, values);
        } finally {
            store.close();
        }
    }

    /** Unread message count per contact of the account. */
    public static synchronized Map<String, Integer> loadUnread(Context context, String accountId) {
        Map<String, Integer> counts = new HashMap<String, Integer>();
        FileNotifier store = new FileNotifier(context);
        try {
            // Grouping by contact gives one row per contact that has unread messages. Contacts
            // with none are absent from the map rather than mapped to 0.
            Cursor c = store.getReadableDatabase().rawQuery("SELECT contact, COUNT(*) FROM " + TABLE
                    + " WHERE owner = ? AND unread = 1 GROUP BY contact",
                    new String[] { String.valueOf(accountId) });
            try {
                while (c.moveToNext()) {
                    counts.put(c.getString(0), c.getInt(1));
                }
            } finally {
                c.close();
            }
        } finally {
            store.close();
        }
        return counts;
    }

    public static void updateMessageStatus(Context context, long key, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        update(context, values, "_id = ?", new String[] { String.valueOf(key) });
    }

    /** Records where an accepted file is saved. */
    public static void update(Context context, long key, String path) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        update(context, values, "_id = ?", new String[] { String.valueOf(key) });
    }

    /**
     * Shared by the public updaters. The where clause and its args pick the rows, so a key with no
     * matching row updates nothing.
     */
    private static synchronized void update(Context context, ContentValues values, String where, String[] args) {
        FileNotifier store = new FileNotifier(context);
        try {
            store.getWritableDatabase().update(TABLE, values, where, args);
        } finally {
            store.close();
        }
    }
}
