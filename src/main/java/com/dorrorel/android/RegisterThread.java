/*
 * Worker thread that passes one registration to the service's RegNew: name, password, email,
 * mobile and sn go as a string array in that order, followed by id, ip and 0.
 */
package com.dorrorel.android;

class RegisterThread extends Thread {
    final InteractionReceiver receiver;
    final String name;
    final String pwd;
    final String email;
    final String mobile;
    final String sn;
    final int id;
    final String ip;

    RegisterThread(InteractionReceiver receiver, String name, String pwd, String email,
            String mobile, String sn, int id, String ip) {
        this.receiver = receiver;
        this.name = name;
        this.pwd = pwd;
        this.email = email;
        this.mobile = mobile;
        this.sn = sn;
        this.id = id;
        this.ip = ip;
    }

    /** Replies: 503/14 (number from getRegNum()), 504/14, 33333/14. */
    public void run() {
        // no extra carries a port; 0 leaves it to the engine
        receiver.service.RegNew(new String[] { name, pwd, email, mobile, sn }, id, ip, 0);
    }
}
