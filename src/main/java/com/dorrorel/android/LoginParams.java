/*
 * Pools a single object. create() hands out the spare if one is held and otherwise makes a new
 * one. release() resets every field and parks the object as the spare. Only one spare is kept, so
 * a second release replaces the first. An object must not be used after it has been released.
 */
package com.dorrorel.android;

/**
 * What one login asks of the engine. Taken with create() and handed back with release(), which
 * clears it for the next login.
 */
public class LoginParams {

    /** Network mode of each network choice of the login form (low, medium, high). */
    public static final int[] networks = { 1, 2, 3 };
    /** Bandwidth (kbit/s) handed to the engine for each network mode 0..3. */
    public static final int[] bindValues = { 64, 128, 256, 512 };

    /**
     * The one pooled instance. It is read and written only under the class lock.
     */
    private static LoginParams spare;

    public String userId;
    public String userPwd;
    public int network;
    public String mobile;
    public String ip;
    public boolean bind;
    public boolean directLogin;
    public String accountId;
    public int mode;
    public int subMode;
    public boolean useBoundAccount;
    public boolean silent;

    public static synchronized LoginParams create() {
        LoginParams params = spare != null ? spare : new LoginParams();
        spare = null;
        return params;
    }

    public void release() {
        userId = null;
        userPwd = null;
        network = 0;
        mobile = null;
        ip = null;
        bind = false;
        directLogin = false;
        accountId = null;
        mode = 0;
        subMode = 0;
        useBoundAccount = false;
        silent = false;
        synchronized (LoginParams.class) {
            spare = this;
        }
    }
}
