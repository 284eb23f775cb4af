/*
 * Keeps no state. Every line is scanned, so a key repeated on several lines collects the addresses
 * from all of them, in order.
 */
package com.dorrorel.android.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a server list text: one "key=address[,address...]" line per key. resolve() returns the
 * addresses of one key, or null when the key is missing or has none.
 */
public class ServerList {

    public static String[] resolve(String servers, String key) {
        if (servers == null || key == null) {
            return null;
        }
        List<String> result = new ArrayList<String>();
        for (String line : servers.split("[\\r\\n]+")) {
            int eq = line.indexOf('=');
            // Keys match ignoring case and surrounding spaces; lines without an = are skipped.
            if (eq < 0 || !line.substring(0, eq).trim().equalsIgnoreCase(key)) {
                continue;
            }
            // Addresses may be separated by commas, semicolons or whitespace; for example, "a = x,
            // y;z" gives x, y and z. A leading separator yields an empty first token, which the
            // length check drops.
            for (String address : line.substring(eq + 1).split("[,;\\s]+")) {
                if (address.length() > 0) {
                    result.add(address);
                }
            }
        }
        return result.isEmpty() ? null : result.toArray(new String[result.size()]);
    }
}
