/*
 * Worker thread that repeats a login with the saved credentials, reusing the service's
 * loginRunnable rather than a separate path. networkType is only logged.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Logger;

/**
 * Logs the account of the session in again without showing it (a silent login); CallbackRunnable
 * then restores the screens on the first 40105.
 */
class ReconnectThread extends Thread {
    final ReconnectRunnable runnable;
    final int networkType;

    ReconnectThread(ReconnectRunnable runnable, int networkType) {
        this.runnable = runnable;
        this.networkType = networkType;
    }

    @Override
    public void run() {
        InteractionService service = runnable.service;
        GlobalData app = service.appData;
        // Returns without doing anything when there is no real account, the account id is empty,
        // or the saved user id or password is missing, so a reconnect never starts a login without
        // credentials.
        if (app.account == null || app.account == Account.EMPTY
                || app.account.accountId == null || app.account.accountId.length() <= 0
                || app.savedUserId == null || app.savedPassword == null) {
            return;
        }
        Logger.log("INTERACTION", "reconnect networkType=" + networkType);
        LoginParams params = LoginParams.create();
        params.userId = app.savedUserId;
        params.userPwd = app.savedPassword;
        params.network = app.savedNetwork;
        params.silent = true;
        // callState and loginParams are set before the login runs. loginRunnable.run is called
        // directly, so the login runs on this thread with these params.
        app.callState = CallState.LOGINNING;
        service.loginParams = params;
        service.loginRunnable.run();
    }
}
