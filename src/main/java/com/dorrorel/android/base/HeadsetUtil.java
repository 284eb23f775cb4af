/*
 * Reports whether a wired headset is plugged in, using AudioManager's deprecated check.
 */
package com.dorrorel.android.base;

import android.media.AudioManager;

/**
 * Headset check.
 */
public class HeadsetUtil {

    @SuppressWarnings("deprecation")
    public static boolean isHeadsetOn(AudioManager audioManager) {
        return audioManager.isWiredHeadsetOn();
    }
}
