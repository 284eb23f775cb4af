/*
 * Background send of one chat message. It classifies the text and stores it as an outgoing message
 * with status 1. It then adds it to the in-memory entries and tells the screens to refresh that
 * conversation. Only after that does it hand the text to the engine.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.ContactMessage;
import com.dorrorel.android.util.FileNotifier;
import com.dorrorel.android.util.MessageEntry;
import com.dorrorel.android.util.MessageType;

import java.util.Date;

class MessageSendThread extends Thread {
    final InteractionReceiver receiver;
    final String to;
    final String message;

    MessageSendThread(InteractionReceiver receiver, String to, String message) {
        this.receiver = receiver;
        this.to = to;
        this.message = message;
    }

    /**
     * Records the message with status 1 in messageEntries, then sends it. A 10001/10 reply
     * resets the newest status-1 entry to 0.
     */
    public void run() {
        InteractionService service = receiver.service;
        // the same type patterns as received messages
        MessageType type = MessageType.TEXT;
        // The patterns are tried in order and the first match wins. Example:
        // "#location#12.5#7.25#" becomes LOCATION. Text that matches none of the three stays TEXT.
        if (message.matches("^#contact#([0-9|]+)#(.{0,30})#$")) {
            type = MessageType.CONTACT;
        } else if (message.matches("^#location#([0-9]+\\.[0-9]+)#([0-9]+\\.[0-9]+)#$")) {
            type = MessageType.LOCATION;
        } else if (message.matches("^#invite#(.*?)#(.*?)#(.*?)#(.*?)#(.*?)#(.*?)#$")) {
            type = MessageType.INVITE;
        }
        String accountId = service.appData.account.accountId;
        ContactMessage msg = new ContactMessage(to, accountId, type, message, new Date());
        msg.setStatus(1);
        MessageEntry entry = new MessageEntry(FileNotifier.saveMessage(service, accountId, msg), msg);
        // saveMessage returns the key the message was stored under. That key then serves both the
        // status update and the in-memory entry.
        FileNotifier.updateMessageStatus(service, entry.getKey(), 1);
        service.appData.messageEntries.add(entry);
        // The refresh goes out before the engine call, so screens can show the entry as pending
        // while the send runs.
        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.message.refresh").putExtra("Contact", to));

        service.SendTextMsgExten(to, message, service.appData.getNextId(), 0);
    }
}
