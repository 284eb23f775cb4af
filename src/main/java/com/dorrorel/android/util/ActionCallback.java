/*
 * A callback with no arguments and no result, run for a dialog row.
 */
package com.dorrorel.android.util;

/**
 * Action of one dialog row, run when the row is chosen.
 */
public interface ActionCallback {
    void run();
}
