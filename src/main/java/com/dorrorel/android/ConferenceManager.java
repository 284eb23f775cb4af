/*
 * The process-wide ChairedMeeting for video conferences, reached through getInstance.
 */
package com.dorrorel.android;

/**
 * The video conference this account chairs.
 */
public class ConferenceManager extends ChairedMeeting {

    private static final ConferenceManager instance = new ConferenceManager();

    public static ConferenceManager getInstance() {
        return instance;
    }
}
