/*
 * Worker thread that sends one monitoring request for a target, password and camera through the
 * receiver's service, setting the call state around the attempt.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.CallState;

class MonitorThread extends Thread {
    final InteractionReceiver receiver;
    final String target;
    final String pwd;
    final int camera;

    MonitorThread(InteractionReceiver receiver, String target, String pwd, int camera) {
        this.receiver = receiver;
        this.target = target;
        this.pwd = pwd;
        this.camera = camera;
    }

    /**
     * Asks to watch the target's camera. Only from MONITORPREPARE does 519/9 open the monitor
     * screen; the peer reads the camera as its monitor id. A mobile number is mapped first, as a
     * dial does; an unknown one ends the attempt (the prepare screen shows dial.mobile.notfound).
     */
    public void run() {
        InteractionService service = receiver.service;
        // Set first, so the number lookup below already runs under MONITORPREPARE.
        service.appData.callState = CallState.MONITORPREPARE;
        String number = DialThread.mapNumber(service, target);
        if (number == null) {
            // A failed lookup puts the state back to NORMAL, so a later reply is not taken for
            // this attempt.
            service.appData.callState = CallState.NORMAL;
            return;
        }
        service.Monitoring(number, pwd, camera);
    }
}
