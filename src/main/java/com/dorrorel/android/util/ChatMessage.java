/*
 * Immutable chat line. getTime returns the same Date object the constructor received, with no copy
 * made.
 */
package com.dorrorel.android.util;

import java.util.Date;

/**
 * One chat line: sender number ("" for a system notice), receiver, text and time.
 */
public class ChatMessage {
    private final String from;
    private final String to;
    private final String text;
    private final Date time;

    public ChatMessage(String from, String to, String text, Date time) {
        this.from = from;
        this.to = to;
        this.text = text;
        this.time = time;
    }

    public String getFrom() {
        return from;
    }

    public String getText() {
        return text;
    }

    public Date getTime() {
        return time;
    }
}
