/*
 * Pairs a stored call's row id with its CallLogEntry; CallLogRecord implements it.
 */
package com.dorrorel.android.util;

/**
 * A stored row of the app's own call log: its row id and its call.
 */
public interface CallLogItem {
    CallLogEntry getEntry();

    long getId();
}
