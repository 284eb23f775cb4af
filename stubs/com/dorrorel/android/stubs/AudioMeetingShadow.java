package com.dorrorel.android.stubs;

import com.dorrorel.android.AudioMeetingActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The engine stand-in's part of AudioMeetingActivity (see EngineShadow): the member the last
 * meeting event was about. Not the engine; the audio switches do nothing.
 */
@Implements(AudioMeetingActivity.class)
public class AudioMeetingShadow extends ShadowActivity {

    @Implementation
    public String[] AudioMeetingGetChangerInfo() {
        return EngineShadow.changer.clone();
    }
}
