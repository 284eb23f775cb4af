/*
 * Invite thread for the audio meeting that adds nothing to InviteThread. The receiver, numbers and
 * message are passed up unchanged.
 */
package com.dorrorel.android;

import java.util.ArrayList;

/**
 * Sends the audio meeting's invitation to the numbers given.
 */
class AudioInviteThread extends InviteThread {

    AudioInviteThread(InteractionReceiver receiver, ArrayList<String> numbers, String inviteMessage) {
        super(receiver, numbers, inviteMessage);
    }
}
