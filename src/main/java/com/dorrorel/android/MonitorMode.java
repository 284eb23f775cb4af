/*
 * Two-value enum stored by MonitorManager alongside the peer's number.
 */
package com.dorrorel.android;

/**
 * Side of a monitoring session: this device watches (MONITOR) or is watched (MONITORED).
 */
public enum MonitorMode {
    MONITOR, MONITORED
}
