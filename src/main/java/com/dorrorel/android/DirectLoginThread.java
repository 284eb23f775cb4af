/*
 * Thread that reuses the service's shared LoginParams: it copies the registration fields into the
 * login fields, then calls DirectLoginExten with the chosen network.
 */
package com.dorrorel.android;

class DirectLoginThread extends Thread {
    final InteractionReceiver receiver;

    DirectLoginThread(InteractionReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Logs the just-registered account in. The receiver has set LOGINNING and loginParams; the
     * 50014 reply reads accountId, mode and useBoundAccount from them.
     */
    public void run() {
        InteractionService service = receiver.service;
        LoginParams params = service.loginParams;
        // These copies must come before the call, because the reply reads them back from this same
        // params object.
        params.accountId = params.userId;
        params.mode = params.network;
        params.useBoundAccount = params.bind;
        params.silent = false;
        service.DirectLoginExten(params.network);
    }
}
