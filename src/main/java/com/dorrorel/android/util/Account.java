/*
 * Plain mutable holder of the logged-in account's profile, network settings, and bound phones and
 * emails.
 */
package com.dorrorel.android.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in account. DEFAULT is the one "no account" instance, also known as NONE and EMPTY;
 * callers compare with it by identity.
 */
public class Account {
    public static final Account DEFAULT = new Account();
    /**
     * NONE and EMPTY are the same reference as DEFAULT, so comparing with == against any of the
     * three gives the same answer.
     */
    public static final Account NONE = DEFAULT, EMPTY = DEFAULT;

    /** The account's own number. */
    public String accountId;
    public String nickname;
    public int network;
    public int networkMode;
    public int subMode;
    public String company;
    public String department;
    public String title;
    public String email;
    public String phone;
    /** The bound mobile. */
    public String bindNumber;
    /** Bound phones (bind type 2). */
    public List<String> bindMobiles = new ArrayList<String>();
    /** Bound emails (bind type 1). */
    public List<String> bindAccounts = new ArrayList<String>();
}
