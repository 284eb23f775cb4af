package com.dorrorel.android.util;

/**
 * A stored message with the key FileNotifier.saveMessage gave it.
 */
public class MessageEntry {
    private final long key;
    private final Message2 message;

    public MessageEntry(long key, Message2 message) {
        this.key = key;
        this.message = message;
    }

    public long getKey() {
        return key;
    }

    public Message2 getMessage() {
        return message;
    }
}
