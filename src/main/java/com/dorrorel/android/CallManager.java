/*
 * Holds the state of the single call as a process-wide singleton. startIncoming begins a call,
 * markAccepted and onConnected update it, endCall copies it into the ended* fields and clears the
 * peer, and reset returns to the idle state. Every method is synchronized on the instance, and
 * CallLogRunnable locks the same object when it takes the ended record.
 */
package com.dorrorel.android;

import android.os.SystemClock;

import com.dorrorel.android.util.CallDirection;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.NumberUtil;

/**
 * The one audio/video call: its peer, direction and times. When a call ends its record is kept
 * in the ended* fields until the call log takes it.
 */
public class CallManager {

    public static GlobalData appData;

    private static final CallManager instance = new CallManager();

    public static CallManager getInstance() {
        return instance;
    }

    /**
     * null means no call is active; endCall returns early on null, and getNumber returns it as is.
     */
    public String peerNumber;
    public boolean audioOnly;
    /**
     * Set true by startIncoming. Only markAccepted(true) and onConnected set it false.
     */
    public boolean missed;
    public boolean debug;

    // the last ended call, for the call log; endedNumber null = nothing to log
    public String endedNumber;
    public CallDirection endedDirection;
    public long endedDate;
    public long endedDuration;

    private CallDirection direction = CallDirection.OUT;
    private boolean incomingHandled;
    /**
     * Wall-clock time at startIncoming. endCall logs it as the call's date; 0 means it was never
     * set.
     */
    private long startTime;
    /**
     * elapsedRealtime value at connection, 0 while not connected. Duration is measured on this
     * clock, which changes to the wall clock do not move.
     */
    private long connectedAt;
    private InteractionService service;

    /**
     * An incoming call counts as missed from the start until it is accepted or connects.
     */
    public synchronized void startIncoming(String number, CallDirection dir) {
        peerNumber = number;
        direction = dir;
        missed = true;
        incomingHandled = false;
        startTime = System.currentTimeMillis();
        connectedAt = 0;
    }

    /**
     * A rejection marks the call as handled but leaves missed as it was.
     */
    public synchronized void markAccepted(boolean accepted) {
        incomingHandled = true;
        if (accepted) {
            missed = false;
        }
    }

    public synchronized boolean isIncomingHandled() {
        return incomingHandled;
    }

    public synchronized void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public synchronized boolean isAudio() {
        return audioOnly;
    }

    /** The talk has started. */
    public synchronized void onConnected() {
        connectedAt = SystemClock.elapsedRealtime();
        missed = false;
    }

    /** Ends the active call and keeps its record; does nothing when no call is active. */
    public synchronized void endCall() {
        if (peerNumber == null) {
            return;
        }
        // Whole seconds, and 0 if the call never connected. For example, connected at 10000 ms and
        // ended at 75500 ms gives 65500 / 1000 = 65.
        long duration = connectedAt == 0 ? 0 : (SystemClock.elapsedRealtime() - connectedAt) / 1000;
        endedNumber = peerNumber;
        endedDirection = direction;
        endedDuration = duration;
        // With startTime 0, the date is worked out as now minus the duration, for example now
        // minus 65000 ms.
        endedDate = startTime != 0 ? startTime : System.currentTimeMillis() - duration * 1000;
        // With peerNumber cleared, a second endCall does nothing. The next call's endCall
        // overwrites a record that was not taken.
        peerNumber = null;
        connectedAt = 0;
    }

    public synchronized String getNumber() {
        return peerNumber;
    }

    /** The peer is an account of the service, so it can also be sent messages. */
    public synchronized boolean isMessage() {
        return NumberUtil.isPeerNumber(peerNumber);
    }

    /**
     * Only one service is held; a later attach replaces the earlier one.
     */
    public synchronized void attach(InteractionService service) {
        this.service = service;
    }

    /** Stops the call's ring and vibration on the attached service and lets it go. */
    public synchronized void release() {
        // Releasing twice is harmless: the second call finds no service.
        if (service != null) {
            service.stopRingtone();
            service.stopVibrate();
            service = null;
        }
    }

    /** Back to no call; the ended call's record stays. */
    public synchronized void reset() {
        // ended* fields are left alone, so CallLogRunnable can still log the last call after a
        // reset.
        peerNumber = null;
        audioOnly = false;
        missed = false;
        incomingHandled = false;
        direction = CallDirection.OUT;
        startTime = 0;
        connectedAt = 0;
    }
}
