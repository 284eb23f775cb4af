/*
 * Checks the state after a start with no saved login: the first screen with its login and register
 * buttons, a running service, started set and OFFLINE. Exactly two receivers are registered, and
 * each must carry RECEIVER_NOT_EXPORTED.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.CallState;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

public class StartTest extends AppTestBase {

    @Test
    public void startWithoutSavedLoginOpensFirstScreenAndService() {
        assertTrue(first instanceof FirstActivity);
        assertNotNull(service);
        assertTrue(app.started);
        assertEquals(CallState.OFFLINE, app.callState);
        String shown = AppStart.describe(first);
        assertTrue(shown, shown.contains(first.getString(R.string.ButtonLogin)));
        assertTrue(shown, shown.contains(first.getString(R.string.ButtonRegister)));
        // the service's and the screen's receivers take this app's own broadcasts only
        assertEquals(2, shadowOf(app).getRegisteredReceivers().size());
        // The flag is masked out of flags, so other flag bits set beside it do not affect the
        // check.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
            assertEquals(Context.RECEIVER_NOT_EXPORTED, w.flags & Context.RECEIVER_NOT_EXPORTED);
    }
}
