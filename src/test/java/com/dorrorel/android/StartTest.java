package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.CallState;

import org.junit.Test;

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
    }
}
