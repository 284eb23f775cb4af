/*
 * Adds nothing to InviteThread: it passes the receiver, numbers and message straight to the
 * superclass constructor.
 */
package com.dorrorel.android;

import java.util.ArrayList;

/**
 * Sends the conference's invitation to the numbers given.
 */
class VideoInviteThread extends InviteThread {

    VideoInviteThread(InteractionReceiver receiver, ArrayList<String> numbers, String inviteMessage) {
        super(receiver, numbers, inviteMessage);
    }
}
