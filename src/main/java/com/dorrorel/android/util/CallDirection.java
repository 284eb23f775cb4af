/*
 * Call directions. CallLogStore saves them with name() and reads them back with valueOf.
 */
package com.dorrorel.android.util;

/**
 * Direction of a call in the app's own call log.
 */
public enum CallDirection {
    IN, OUT, MISSED
}
