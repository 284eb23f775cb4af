/*
 * Thread built by the receiver with the destination number, the file's path and the display name.
 * The name, not the path, decides the message type and is sent with the transfer. It shares
 * mapNumber with DialThread, so the same wait-for-reply rules and not-found broadcast apply.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.dorrorel.android.util.AccountUtils;
import com.dorrorel.android.util.ContactMessage;
import com.dorrorel.android.util.FileNotifier;
import com.dorrorel.android.util.MessageEntry;
import com.dorrorel.android.util.MessageType;

import java.io.File;
import java.util.Date;

class FileSendThread extends Thread {
    final InteractionReceiver receiver;
    final String to;
    final String path;
    final String name;

    FileSendThread(InteractionReceiver receiver, String to, String path, String name) {
        this.receiver = receiver;
        this.to = to;
        this.path = path;
        this.name = name;
    }

    /**
     * Shows the transfer screen, maps the number if needed, then records the file, not unread as
     * one's own, as the current transfer (status 2, as for an incoming file) and starts it. The /7
     * replies act only while currentFile is set.
     */
    public void run() {
        InteractionService service = receiver.service;
        // The screen opens before mapping, so the not-found notice can reach it. File.length gives
        // 0 for a missing file.
        service.showFileTransfer(to, name, new File(path).length(), true);

        String target = DialThread.mapNumber(service, to);
        // On null, nothing is recorded and no transfer starts.
        if (target == null)
            return;

        // The type stays FILE unless the extension has a known MIME type. Example: a name ending
        // in .mp3 normally maps to audio/mpeg and so to AUDIO, while an unknown extension keeps
        // FILE.
        MessageType type = MessageType.FILE;
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(AccountUtils.getExtension(name));
        if (mime != null) {
            // matches requires the whole string to fit, and the .* suffix accepts any subtype.
            if (mime.matches("audio/.*")) {
                type = MessageType.AUDIO;
            } else if (mime.matches("video/.*")) {
                type = MessageType.VIDEO;
            } else if (mime.matches("image/.*")) {
                type = MessageType.IMAGE;
            }
        }
        // The logged-in account's id is used both as the message owner and in the message itself,
        // so account must be set here.
        String accountId = service.appData.account.accountId;
        ContactMessage msg = new ContactMessage(to, accountId, type, name, new Date());
        msg.setStatus(1);
        // saveMessage returns the key stored in the entry, and updateMessageStatus uses that key
        // to reach the same saved row.
        MessageEntry entry = new MessageEntry(FileNotifier.saveMessage(service, accountId, msg), msg);
        FileNotifier.updateMessageStatus(service, entry.getKey(), 2);
        // Set before the refresh broadcast and before FileTransfer is called.
        service.appData.currentFile = entry;
        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.message.refresh").putExtra("Contact", to));

        service.FileTransfer(target, name, path);
    }
}
