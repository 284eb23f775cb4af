/*
 * Worker thread that opens the office room link through the service. It reads the own account id
 * and nickname at run time and passes video and type through unchanged.
 */
package com.dorrorel.android;

class OfficeConnectThread extends Thread {
    final InteractionReceiver receiver;
    final boolean video;
    final int type;

    OfficeConnectThread(InteractionReceiver receiver, boolean video, int type) {
        this.receiver = receiver;
        this.video = video;
        this.type = type;
    }

    /** Opens the room's audio/video link, with the own number and nickname as audiomeeting.connect does. */
    public void run() {
        InteractionService service = receiver.service;
        service.IofficeConnect(service.appData.account.accountId, service.appData.account.nickname, video, type);
    }
}
