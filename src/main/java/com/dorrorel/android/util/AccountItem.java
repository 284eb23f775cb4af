/*
 * Immutable quick-dial record. getNumber and getTarget return the same stored string, and the
 * two-argument constructor sets the camera to 0.
 */
package com.dorrorel.android.util;

/**
 * A saved quick-dial entry: a meeting number (fast confer) or a monitor target with its
 * camera (fast monitor), and the password that goes with it. Number and target are one value.
 */
public class AccountItem {
    private final String number;
    private final String password;
    private final int camera;

    public AccountItem(String number, String password) {
        this(number, password, 0);
    }

    /**
     * Values are stored as given, with no null or range check.
     */
    public AccountItem(String number, String password, int camera) {
        this.number = number;
        this.password = password;
        this.camera = camera;
    }

    public String getNumber() {
        return number;
    }

    public String getTarget() {
        return number;
    }

    public String getPassword() {
        return password;
    }

    public int getCamera() {
        return camera;
    }
}
