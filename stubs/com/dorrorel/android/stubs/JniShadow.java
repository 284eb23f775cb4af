package com.dorrorel.android.stubs;

import com.dorrorel.android.Jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The engine stand-in's media settings (see EngineShadow): keeps the mode and bandwidth handed to
 * it and reports the video sizes that follow from them. Not the engine.
 */
@Implements(Jni.class)
public class JniShadow {

    // size codes (1 = 320x240, 2 = 160x120, 4 = 480x360, 5 = 640x480) by performance mode 0..3
    private static final int[] SIZES = { 2, 1, 4, 5 };
    private static final int FRAME_RATE = 15;

    @Implementation
    public int getCInt(int level) {
        return level;
    }

    @Implementation
    public void SetMode(int mode) {
        EngineShadow.mode = mode;
    }

    @Implementation
    public void SetBind(int bandwidth) {
        EngineShadow.band = bandwidth;
    }

    @Implementation
    public int GetBand() {
        return EngineShadow.band;
    }

    @Implementation
    public int GetCapBand() {
        return EngineShadow.band;
    }

    @Implementation
    public int GetVideoSize() {
        return SIZES[Math.max(0, Math.min(EngineShadow.mode, 3))];
    }

    @Implementation
    public int GetVideoSizeCap() {
        return GetVideoSize();
    }

    @Implementation
    public int GetFrameRate() {
        return FRAME_RATE;
    }

    @Implementation
    public int GetTerminater() {
        return 0;
    }
}
