/*
 * Reads the core count and the peak core frequency from sysfs. getMaxFrequency calls getCoreCount
 * to learn which cpuN directories to read. readLine turns any unreadable file into null, so a core
 * without frequency data is skipped instead of failing the whole call.
 */
package com.dorrorel.android.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU facts from /sys, for choosing the engine's performance level.
 */
public class CpuInfo {

    private static final String CPU_DIR = "/sys/devices/system/cpu";

    public static int getCoreCount() {
        String[] names = new File(CPU_DIR).list();
        int count = 0;
        if (names != null) {
            for (String name : names) {
                // Only entries such as cpu0 or cpu12 count; the same directory also holds entries
                // like cpufreq and cpuidle, which must not be counted.
                if (name.matches("cpu[0-9]+")) {
                    count++;
                }
            }
        }
        // Falls back to the runtime's processor count when the directory cannot be listed or holds
        // no cpuN entries.
        return count > 0 ? count : Runtime.getRuntime().availableProcessors();
    }

    /** Highest maximum frequency over the cores, in kHz; 0 when unknown. */
    public static long getMaxFrequency() {
        long max = 0;
        int cores = getCoreCount();
        for (int i = 0; i < cores; i++) {
            String value = readLine(CPU_DIR + "/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            if (value == null) {
                continue;
            }
            try {
                // Keeps the largest reading; for example, readings of 1800000 and 2400000 give
                // 2400000 kHz. A core whose value does not parse leaves max unchanged.
                max = Math.max(max, Long.parseLong(value.trim()));
            } catch (NumberFormatException e) {
                // skip this core
            }
        }
        return max;
    }

    private static String readLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            return reader.readLine();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
