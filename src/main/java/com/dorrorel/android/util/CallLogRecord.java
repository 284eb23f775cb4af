/*
 * Immutable wrapper of a stored call and its database row id. getEntry and getCallNumber return
 * the same object, typed once as the interface and once as the class.
 */
package com.dorrorel.android.util;

/**
 * A CallNumber as stored by CallLogStore, with its row id. It is the row type of the call
 * log list, so the list's long-click menu can delete it by id.
 */
public class CallLogRecord implements CallLogItem {
    private final long id;
    private final CallNumber callNumber;

    public CallLogRecord(long id, CallNumber callNumber) {
        this.id = id;
        this.callNumber = callNumber;
    }

    public CallNumber getCallNumber() {
        return callNumber;
    }

    @Override
    public CallLogEntry getEntry() {
        return callNumber;
    }

    @Override
    public long getId() {
        return id;
    }
}
