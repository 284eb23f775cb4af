/*
 * Picks the login parameters, falling back to a pooled object filled from the saved account. It
 * copies them back into the saved fields, clamps the network index, loads the server list and
 * calls loginExten. LoginCancelThread and LogoutThread remove this runnable from service.handler.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Logger;

/**
 * Starts the login of service.loginParams (set by msg.login or ReconnectThread); the engine answers
 * with 50014 or a failure code. With no login parameters (msg.reconnect "now") the account of the
 * last login is logged in again.
 */
class LoginRunnable implements Runnable {
    final InteractionService service;

    LoginRunnable(InteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        GlobalData app = service.appData;
        LoginParams params = service.loginParams;
        // Without pending parameters, a login needs both a saved user and a saved password. If
        // either is missing, nothing happens and callState stays as it was.
        if (params == null) {
            if (app.savedUserId == null || app.savedPassword == null) {
                return;
            }
            params = LoginParams.create();
            params.userId = app.savedUserId;
            params.userPwd = app.savedPassword;
            params.network = app.savedNetwork;
            app.callState = CallState.LOGINNING;
            service.loginParams = params;
        }
        // kept for reconnects
        app.savedUserId = params.userId;
        app.savedPassword = params.userPwd;
        app.savedNetwork = params.network;

        // the remembered network may be out of range, clamped as InteractionReceiver does
        params.network = Math.max(0, Math.min(params.network, LoginParams.networks.length - 1));
        params.accountId = params.userId;
        params.mode = params.network;

        // The list is cleared first, so this login uses only the servers resolved from params.ip.
        service.clearServer();
        for (String server : InteractionService.resolveServers(params.ip)) {
            service.addServer(server);
        }
        Logger.log("INTERACTION", "login " + params.userId + " silent=" + params.silent);
        // The engine gets the mode from networks, so network index 0, 1 or 2 is sent as 1, 2 or 3.
        service.loginExten(params.userId, "", 0, 0, params.userPwd, 0,
                LoginParams.networks[params.network]);
    }
}
