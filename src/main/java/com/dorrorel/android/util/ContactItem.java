/*
 * Immutable row of the phone's call log. getDate returns a fresh Date each time, built from the
 * stored milliseconds.
 */
package com.dorrorel.android.util;

import java.util.Date;

/**
 * A row of the phone's own call log (CallLog.Calls): type 1 incoming, 2 outgoing, else
 * missed; date in ms, duration in seconds, comment = the cached contact name.
 */
public class ContactItem {
    private final String number;
    private final int type;
    private final long date;
    private final int duration;
    private final String comment;

    /**
     * No field is checked, so a null number or comment is kept as given.
     */
    public ContactItem(String number, int type, long date, int duration, String comment) {
        this.number = number;
        this.type = type;
        this.date = date;
        this.duration = duration;
        this.comment = comment;
    }

    public String getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    public Date getDate() {
        return new Date(date);
    }

    public int getDuration() {
        return duration;
    }

    public String getComment() {
        return comment;
    }
}
