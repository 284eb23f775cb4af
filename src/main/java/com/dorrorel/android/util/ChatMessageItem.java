/*
 * Wraps one ChatMessage as a list row and holds nothing else.
 */
package com.dorrorel.android.util;

/**
 * A row of a chat list.
 */
public class ChatMessageItem {
    private final ChatMessage message;

    public ChatMessageItem(ChatMessage message) {
        this.message = message;
    }

    public ChatMessage getMessage() {
        return message;
    }
}
