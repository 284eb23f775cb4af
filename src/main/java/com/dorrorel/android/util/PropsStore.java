/*
 * Loads and saves java.util.Properties in private files through the Context file API. Both methods
 * lock on the class. IO failures are logged rather than thrown, so load always returns a
 * Properties object and save never reports a failure.
 */
package com.dorrorel.android.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Saved settings in a private app file. A missing or unreadable file loads as empty properties.
 */
public class PropsStore {

    public static synchronized Properties load(Context context, String file) {
        Properties props = new Properties();
        FileInputStream in = null;
        try {
            in = context.openFileInput(file);
            props.load(in);
        } catch (FileNotFoundException e) {
            // nothing saved yet
        } catch (IOException e) {
            Logger.info("PropsStore", "load " + file + ": " + e);
        } finally {
            close(in);
        }
        return props;
    }

    public static synchronized void save(Context context, Properties props, String file) {
        FileOutputStream out = null;
        try {
            // MODE_PRIVATE replaces the whole file, so a caller must load, change and save the
            // full set, as StatusReceiver does.
            out = context.openFileOutput(file, Context.MODE_PRIVATE);
            props.store(out, null);
        } catch (IOException e) {
            Logger.info("PropsStore", "save " + file + ": " + e);
        } finally {
            close(out);
        }
    }

    /**
     * Closes without reporting errors. A null stream is accepted because the open may have failed.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
