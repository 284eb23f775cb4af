package com.dorrorel.android;

import java.util.ArrayList;

/**
 * Sends the conference's invitation to the numbers given.
 */
class VedioInviteThread extends InviteThread {

    VedioInviteThread(InteractionReceiver receiver, ArrayList<String> numbers, String inviteMessage) {
        super(receiver, numbers, inviteMessage);
    }
}
