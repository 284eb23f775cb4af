/*
 * A thread that holds a service and one report string. Running it writes the report to the log
 * under the tag "INTERACTION" and then ends.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Logger;

/**
 * Reports a login or registration error (e.g. "login_error_code:33333, ip=..."). The code names no
 * upload address, so the report goes to the log.
 */
class WorkerThread extends Thread {
    final InteractionService service;
    final String report;

    WorkerThread(InteractionService service, String report) {
        this.service = service;
        this.report = report;
    }

    @Override
    public void run() {
        Logger.info("INTERACTION", report);
    }
}
