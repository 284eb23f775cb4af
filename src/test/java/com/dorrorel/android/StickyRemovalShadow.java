/*
 * Records removeStickyBroadcast calls by action in the static set asked and never calls super, so
 * Robolectric keeps every sticky intent. For that reason SessionTest clears stickyIntents by hand.
 */
package com.dorrorel.android;

import android.content.Intent;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/** Robolectric's context with the host's side of removeStickyBroadcast: it notes which sticky broadcasts the app asked to remove. */
@Implements(className = "android.app.ContextImpl")
public class StickyRemovalShadow extends ShadowContextImpl {
    /**
     * A concurrent set that nothing in this class ever empties, so actions pile up until someone
     * clears it.
     */
    static final Set<String> asked = ConcurrentHashMap.newKeySet();

    @Implementation
    protected void removeStickyBroadcast(Intent intent) {
        asked.add(intent.getAction());
    }
}
