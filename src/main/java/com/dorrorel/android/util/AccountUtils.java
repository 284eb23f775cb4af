/*
 * Static helpers for phone numbers plus two small HTTP reads. cleanNumber is the base step:
 * normalizeNumber, the validity checks, addCountryCode and the format methods all run it first,
 * then test or reshape its result with regular expressions. fetchIp and fetchServerList both go
 * through httpGet. httpGet returns the body as UTF-8 text, or null on a non-200 reply or an I/O
 * error, so callers see every failure as null.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Number and account helpers: display and dial forms, country codes, and the two small HTTP
 * look-ups made at login.
 */
public class AccountUtils {

    /**
     * Matches text made only of digits, '+', spaces, brackets, '-' and '.', with at least one
     * digit. "+44 (20) 7-1" matches, and "abc1" does not.
     */
    private static final String NUMBER_CHARS = "[+0-9 ()\\-.]*[0-9][+0-9 ()\\-.]*";

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Digits with an optional leading '+', for strings written as numbers; others only trimmed. */
    public static String cleanNumber(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        // Non-numeric input, such as an email, comes back trimmed but otherwise unchanged.
        if (!s.matches(NUMBER_CHARS)) {
            return s;
        }
        // Removes every separator and any '+' that is not at the start: " +1 (555) 010-99 " gives
        // "+155501099".
        String digits = s.replaceAll("[^0-9]", "");
        return s.startsWith("+") ? "+" + digits : digits;
    }

    /** The form numbers are kept and compared in: cleaned, without '+' or a leading "00". */
    public static String normalizeNumber(String s) {
        String n = cleanNumber(s);
        // Only null or non-numeric text reaches this return, because cleaned numeric input always
        // fits the pattern.
        if (n == null || !n.matches("\\+?[0-9]+")) {
            return n;
        }
        // "+4420" and "004420" both become "4420". Only one prefix is removed, and '+' is checked
        // first.
        if (n.startsWith("+")) {
            return n.substring(1);
        }
        if (n.startsWith("00")) {
            return n.substring(2);
        }
        return n;
    }

    /** A phone number the server can map to an account. */
    public static boolean isMappable(String number) {
        String n = normalizeNumber(number);
        // Digits are counted after normalising, so "+44 20 7" has 5 digits and fails the 7 to 15
        // range.
        return n != null && n.matches("[0-9]{7,15}");
    }

    /** A usable phone number, such as the profile's phone to bind. */
    public static boolean isValidNumber(String number) {
        String n = cleanNumber(number);
        // Unlike isMappable, this keeps a leading '+', leaves "00" in place, and accepts 5 to 15
        // digits.
        return n != null && n.matches("\\+?[0-9]{5,15}");
    }

    /** A bound account that is a phone number rather than an email. */
    public static boolean isPhoneAccount(String account) {
        return isValidNumber(account);
    }

    /** A mobile number of the country, given without the country code. */
    public static boolean isMobileNumber(String countryCode, String number) {
        String n = cleanNumber(number);
        if (n == null) {
            return false;
        }
        // With code "86" the number must be 11 digits starting with 1. Any other code, null
        // included, accepts 6 to 14 digits. A leading '+' fails both patterns.
        if ("86".equals(countryCode)) {
            return n.matches("1[0-9]{10}");
        }
        return n.matches("[0-9]{6,14}");
    }

    /** The number with the country code in front, unless it is already international. */
    public static String addCountryCode(String countryCode, String number) {
        String n = cleanNumber(number);
        if (n == null) {
            return null;
        }
        String cc = countryCode == null ? "" : countryCode.replaceAll("[^0-9]", "");
        // International numbers, or a missing code, are only normalised: "0044 20" gives "4420".
        if (n.startsWith("+") || n.startsWith("00") || cc.length() == 0) {
            return normalizeNumber(n);
        }
        // One leading zero is dropped before the code is added: ("44", "020 71") gives "442071".
        if (n.startsWith("0")) {
            n = n.substring(1);
        }
        return cc + n;
    }

    public static String toFullNumber(String countryCode, String number) {
        return addCountryCode(countryCode, number);
    }

    /** Display and dial form of an account or number: numbers lose their separators. */
    public static String formatAccount(String account) {
        if (account == null) {
            return "";
        }
        return cleanNumber(account);
    }

    public static String formatText(String account) {
        return formatAccount(account);
    }

    public static String format(String account) {
        return formatAccount(account);
    }

    /** Seconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long seconds) {
        // For 3725 seconds this gives h=1, m=2, s=5, so "1:02:05". For 125 it gives "2:05", and
        // minutes stay unpadded when there is no hour part.
        long h = seconds / 3600;
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format("%d:%02d:%02d", h, m, s);
        }
        return String.format("%d:%02d", m, s);
    }

    /** Extension of a file name without the dot, lower case; "" when there is none. */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // Returns "" when there is no dot, the dot is last, or the dot lies in a directory part.
        // "a.b/c" gives "", and "x.TAR.GZ" gives "gz".
        if (dot < 0 || dot == fileName.length() - 1 || fileName.indexOf('/', dot) >= 0) {
            return "";
        }
        return fileName.substring(dot + 1).toLowerCase();
    }

    /** The device id, or null when it is not available. */
    public static String getImei(Context context) {
        // getDeviceId needs the phone-state permission; without it, the SecurityException is
        // caught and null is returned.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The text the address answers with, trimmed: this client's IP as the server sees it. */
    public static String fetchIp(String url) {
        String text = httpGet(url);
        return text == null ? null : text.trim();
    }

    /** The servers listed under key in the text file at url; null on failure. */
    public static String[] fetchServerList(String url, String key) {
        return ServerList.resolve(httpGet(url), key);
    }

    private static String httpGet(String address) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            // Both the connect and each read are bounded at ten seconds, so a silent server cannot
            // block the caller forever.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // getResponseCode sends the request; any status other than 200 yields null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Logger.info("AccountUtils", "GET " + address + ": " + e);
            return null;
        } finally {
            // conn stays null when the URL is malformed or opening fails; MalformedURLException is
            // an IOException and lands in the catch above.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
