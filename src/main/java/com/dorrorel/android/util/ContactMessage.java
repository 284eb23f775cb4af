/*
 * Holds one message of a conversation. Every field is fixed at construction except the status,
 * which FileNotifier.saveMessage reads to set the stored status and the unread flag.
 */
package com.dorrorel.android.util;

import java.util.Date;

/**
 * One text message or file of an account's conversation with a contact. Status: 0 failed or
 * reset, 1 done, 2 incoming file waiting for an answer.
 */
public class ContactMessage {
    final String contact;
    final String accountId;
    final MessageType type;
    final String content;
    final Date date;
    /**
     * Starts at 0 until it is set; saveMessage stores a message as read only when this is 1.
     */
    private int status;

    public ContactMessage(String contact, String accountId, MessageType type, String content, Date date) {
        this.contact = contact;
        this.accountId = accountId;
        this.type = type;
        this.content = content;
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContact() {
        return contact;
    }
}
