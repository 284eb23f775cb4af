/*
 * Scales the audio stream by a gain relative to a saved level, saving the stream's current volume
 * on the first call and dropping it once a gain of 1.0 or more restores that level.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Playback gain of the far side's voice, as a share of the user's own volume: 1.0 gives the
 * user's volume back, lower values turn it down from that.
 */
public class VolumeControl {

    /**
     * -1 means nothing is saved, so the next setVolume reads the stream's current volume first.
     */
    private static int userVolume = -1;

    public static synchronized void setVolume(float gain) {
        GlobalData app = GlobalData.instance;
        if (app == null) {
            return;
        }
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        if (userVolume < 0) {
            userVolume = am.getStreamVolume(GlobalData.AUDIO_USAGE);
        }
        // For example, a saved 10 at gain 0.5 sets 5; a later gain of 1.0 sets 10 and clears the
        // saved level.
        am.setStreamVolume(GlobalData.AUDIO_USAGE, Math.round(userVolume * gain), 0);
        if (gain >= 1.0f) {
            userVolume = -1;
        }
    }
}
