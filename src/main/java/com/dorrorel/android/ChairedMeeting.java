/*
 * Holds four strings describing a chaired meeting. Because every method is synchronized on the
 * instance, a getter never sees a setup that is only half done.
 */
package com.dorrorel.android;

/**
 * A meeting this account chairs: title, password, time and introduction, for the invitation text.
 */
public class ChairedMeeting {

    private String title;
    private String password;
    private String time;
    private String intro;

    public synchronized void setup(String title, String password, String time, String intro) {
        this.title = title;
        this.password = password;
        this.time = time;
        this.intro = intro;
    }

    /**
     * Goes through setup, so all four fields become null together; the getters return null until
     * the next setup.
     */
    public synchronized void reset() {
        setup(null, null, null, null);
    }

    public synchronized String getTitle() {
        return title;
    }

    public synchronized String getPassword() {
        return password;
    }

    public synchronized String getTime() {
        return time;
    }

    public synchronized String getIntro() {
        return intro;
    }
}
