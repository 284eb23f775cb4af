/*
 * SQLite call log. Each static method opens its own helper on the application context, does one
 * insert, query or delete, and closes the helper in finally, so no connection outlives a call.
 * Every method except deleteLog filters on owner; deleteLog removes by row id alone. Reads sort by
 * date, then by id, both descending.
 */
package com.dorrorel.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own call log, kept per account (owner = the account's accountId), newest first.
 */
public class CallLogStore extends SQLiteOpenHelper {

    private static final String TABLE = "calllog";

    private CallLogStore(Context context) {
        // Built on the application context, so the helper never holds on to an activity.
        super(context.getApplicationContext(), "calllog.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT,"
                + " number TEXT, direction TEXT, date INTEGER, duration INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores one call of owner's log (date in ms, duration in seconds); returns its row id, -1 on failure. */
    public static synchronized long addLog(Context context, String owner, String number, CallDirection direction,
            long date, long duration) {
        ContentValues values = new ContentValues();
        values.put("owner", owner);
        values.put("number", number);
        // Stored by enum name, for example "MISSED", which query turns back into the enum with
        // valueOf.
        values.put("direction", direction.name());
        values.put("date", date);
        values.put("duration", duration);
        CallLogStore store = new CallLogStore(context);
        try {
            // insert returns the new _id, or -1 when SQLite rejects the row.
            return store.getWritableDatabase().insert(TABLE, null, values);
        } finally {
            store.close();
        }
    }

    /** All calls of owner's log, newest first. */
    public static List<CallLogRecord> loadLogs(Context context, String owner) {
        // An owner with no rows gives an empty list, never null.
        return query(context, "owner = ?", new String[] { owner });
    }

    /** The calls of owner's log with one number, newest first. */
    public static List<CallLogRecord> loadContactLogs(Context context, String owner, String contact) {
        return query(context, "owner = ? AND number = ?", new String[] { owner, contact });
    }

    public static void deleteLog(Context context, long logId) {
        // Deletes by primary key only, whichever owner the row belongs to.
        delete(context, "_id = ?", new String[] { String.valueOf(logId) });
    }

    public static void clearLogs(Context context, String owner) {
        delete(context, "owner = ?", new String[] { owner });
    }

    public static void clearContactLogs(Context context, String owner, String contact) {
        delete(context, "owner = ? AND number = ?", new String[] { owner, contact });
    }

    private static synchronized List<CallLogRecord> query(Context context, String where, String[] args) {
        List<CallLogRecord> records = new ArrayList<CallLogRecord>();
        CallLogStore store = new CallLogStore(context);
        try {
            Cursor c = store.getReadableDatabase().query(TABLE,
                    new String[] { "_id", "number", "direction", "date", "duration" },
                    where, args, null, null, "date DESC, _id DESC");
            try {
                while (c.moveToNext()) {
                    // The indexes follow the projection above: 0 _id, 1 number, 2 direction, 3
                    // date, 4 duration.
                    records.add(new CallLogRecord(c.getLong(0), new CallNumber(c.getString(1),
                            CallDirection.valueOf(c.getString(2)), c.getLong(3), c.getInt(4))));
                }
            } finally {
                // The inner finally closes the cursor before the outer one closes the helper.
                c.close();
            }
        } finally {
            store.close();
        }
        return records;
    }

    private static synchronized void delete(Context context, String where, String[] args) {
        CallLogStore store = new CallLogStore(context);
        try {
            store.getWritableDatabase().delete(TABLE, where, args);
        } finally {
            store.close();
        }
    }
}
