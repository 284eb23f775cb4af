/*
 * Implemented by CallNumber; it exposes only the other party's number.
 */
package com.dorrorel.android.util;

/**
 * The call a row of the app's own call log stands for.
 */
public interface CallLogEntry {
    String getNumber();
}
