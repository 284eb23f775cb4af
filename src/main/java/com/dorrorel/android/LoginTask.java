/*
 * AsyncTask whose background step only logs the service's saved user id. It returns null and
 * changes no state.
 */
package com.dorrorel.android;

import android.os.AsyncTask;

import com.dorrorel.android.util.Logger;

/**
 * First start step. The login itself comes from the service's msg.login (InteractionReceiver, then
 * LoginRunnable), so nothing runs here but a note of the saved account.
 */
class LoginTask extends AsyncTask<Void, Void, Void> {
    final InteractionService service;

    LoginTask(InteractionService service) {
        this.service = service;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Logger.log("INTERACTION", "saved account " + service.appData.savedUserId);
        return null;
    }
}
