/*
 * Immutable call record. getDate builds a new Date from the stored milliseconds on every call, so
 * changing a returned Date leaves the record as it was.
 */
package com.dorrorel.android.util;

import java.util.Date;

/**
 * One call of the app's own call log: the other side's number, the direction, when it
 * started (ms) and how long it lasted (seconds). An incoming call of 0 seconds was missed.
 */
public class CallNumber implements CallLogEntry {
    private final String number;
    private final CallDirection direction;
    private final long date;
    private final int duration;

    public CallNumber(String number, CallDirection direction, long date, int duration) {
        this.number = number;
        this.direction = direction;
        this.date = date;
        this.duration = duration;
    }

    @Override
    public String getNumber() {
        return number;
    }

    public CallDirection getDirection() {
        return direction;
    }

    public Date getDate() {
        return new Date(date);
    }

    public int getDuration() {
        return duration;
    }
}
