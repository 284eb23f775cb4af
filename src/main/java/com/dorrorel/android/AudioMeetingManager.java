/*
 * Single shared ChairedMeeting, created eagerly when the class loads and returned by getInstance.
 */
package com.dorrorel.android;

/**
 * The audio meeting this account chairs.
 */
public class AudioMeetingManager extends ChairedMeeting {

    private static final AudioMeetingManager instance = new AudioMeetingManager();

    public static AudioMeetingManager getInstance() {
        return instance;
    }
}
