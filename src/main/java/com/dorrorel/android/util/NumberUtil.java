/*
 * Cleans each number through AccountUtils before testing it. Text with letters is a peer, and a
 * long digit-only number that is not a mobile is also a peer; isServiceNumber adds mobiles on top.
 * Mobile tests use the fixed code 86, both on the number as given and with a leading 86 removed.
 */
package com.dorrorel.android.util;

/**
 * Tells service numbers from phone numbers. A peer number is an account of the service (not a
 * phone number), so only the service can reach it; a service number is one the service can call:
 * a peer number or a mobile. Landlines and short codes are left to the phone.
 */
public class NumberUtil {

    public static boolean isPeerNumber(String number) {
        String n = AccountUtils.cleanNumber(number);
        if (n == null || n.length() == 0) {
            return false;
        }
        if (!n.matches("\\+?[0-9]+")) {
            // an account named by letters
            return true;
        }
        // For example, 1234567 (seven digits, no leading zero) is a peer unless it passes the
        // mobile test, while 0123456 and 123456 are not. A leading + also fails this pattern.
        return n.matches("[1-9][0-9]{6,}") && !isMobile(n);
    }

    public static boolean isServiceNumber(String number) {
        String n = AccountUtils.cleanNumber(number);
        return isPeerNumber(n) || (n != null && isMobile(AccountUtils.normalizeNumber(n)));
    }

    public static boolean hasCountryCode(String countryCode, String number) {
        String n = AccountUtils.normalizeNumber(number);
        // Requires at least six digits after the code; for example, code 86 with 8613800 leaves 5
        // digits and returns false.
        return n != null && countryCode != null && countryCode.length() > 0
                && n.startsWith(countryCode) && n.length() - countryCode.length() >= 6;
    }

    public static String removeCountryCode(String countryCode, String number) {
        if (!hasCountryCode(countryCode, number)) {
            // Returns the input unchanged, not normalized, when no code is found.
            return number;
        }
        return AccountUtils.normalizeNumber(number).substring(countryCode.length());
    }

    public static String format(String number) {
        return AccountUtils.formatAccount(number);
    }

    private static boolean isMobile(String n) {
        return AccountUtils.isMobileNumber("86", n)
                || (hasCountryCode("86", n) && AccountUtils.isMobileNumber("86", removeCountryCode("86", n)));
    }
}
