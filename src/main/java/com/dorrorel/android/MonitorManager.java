/*
 * Holds one process-wide monitoring session, with every method synchronized so threads see the
 * same number, mode and link time. start (or setMonitor, which only forwards to it) records the
 * peer and side and clears the link time. onConnected stamps the link time and reset clears only
 * that stamp. release clears the peer, mode, camera and monitor id, and stop runs reset and then
 * release.
 */
package com.dorrorel.android;

import android.os.SystemClock;

/**
 * The one monitoring session: the other side's number, the side this device is on, the camera
 * and the engine's monitor id.
 */
public class MonitorManager {

    private static final MonitorManager instance = new MonitorManager();

    public static MonitorManager getInstance() {
        return instance;
    }

    /**
     * Public and written without the lock; release sets it back to 0, as it does monitorId.
     */
    public int camera;
    public int monitorId;

    private String number;
    private MonitorMode mode;
    /**
     * Milliseconds from SystemClock.elapsedRealtime when the link came up, or 0 while no link is
     * recorded.
     */
    private long connectedAt;

    public synchronized void start(String target, MonitorMode mode) {
        number = target;
        this.mode = mode;
        connectedAt = 0;
    }

    public synchronized void setMonitor(String number, MonitorMode mode) {
        start(number, mode);
    }

    public synchronized String getNumber() {
        return number;
    }

    /** The video link is up. */
    public synchronized void onConnected() {
        connectedAt = SystemClock.elapsedRealtime();
    }

    /** Drops the link state; the number and ids stay. */
    public synchronized void reset() {
        connectedAt = 0;
    }

    /** Forgets the session. */
    public synchronized void release() {
        number = null;
        mode = null;
        camera = 0;
        monitorId = 0;
    }

    /** Monitoring has ended. */
    public synchronized void stop() {
        reset();
        release();
    }
}
