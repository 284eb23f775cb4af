package com.dorrorel.android.stubs;

import com.dorrorel.android.ConferenceActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The engine stand-in's part of ConferenceActivity (see EngineShadow): the member the last
 * conference event was about. Not the engine; the audio and display switches do nothing.
 */
@Implements(ConferenceActivity.class)
public class ConferenceShadow extends ShadowActivity {

    @Implementation
    public String[] IofficeGetChangerInfo() {
        return EngineShadow.changer.clone();
    }
}
