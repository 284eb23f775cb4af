/*
 * Ties a ContactMessage to its row key, so later status or path updates through FileNotifier find
 * the stored row.
 */
package com.dorrorel.android.util;

/**
 * A stored message with the key FileNotifier.saveMessage gave it.
 */
public class MessageEntry {
    private final long key;
    private final ContactMessage message;

    public MessageEntry(long key, ContactMessage message) {
        this.key = key;
        this.message = message;
    }

    public long getKey() {
        return key;
    }

    public ContactMessage getMessage() {
        return message;
    }
}
