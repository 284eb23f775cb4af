/*
 * Integer constants, not an enum, for the app's single call and login state. The values are
 * distinct and run in order from 0 to 13.
 */
package com.dorrorel.android.util;

/**
 * The one call and login state of the app, kept in GlobalData.callState. NORMAL (0) is idle and logged in.
 */
public class CallState {
    /**
     * A state is an int, so an added state needs a value not already used here.
     */
    public static final int NORMAL = 0;
    public static final int OFFLINE = 1;
    public static final int LOGINNING = 2;
    public static final int LOGINCANCEL = 3;
    public static final int DIALING = 4;
    public static final int DIALWAITING = 5;
    public static final int CALLING = 6;
    public static final int INCOMINGCALL = 7;
    public static final int MONITORPREPARE = 8;
    public static final int MONITORING = 9;
    public static final int MONITORED = 10;
    public static final int MULTICAST = 11;
    public static final int CONFERENCE = 12;
    public static final int AUDIOMEETING = 13;
}
