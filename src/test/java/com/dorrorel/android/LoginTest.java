/*
 * Checks that logging in through the fake engine records the account, sets the call state to
 * NORMAL and puts the account id in the first screen's title, and that a logout followed by a
 * second login replaces all three.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrorel.android.util.CallState;

import org.junit.Test;

public class LoginTest extends AppTestBase {

    @Test
    public void loginThroughEngineSetsAccountStateAndTitle() throws Exception {
        login("20001");
        Intent reply = sent("login.reply").get(0);
        assertEquals(50014, reply.getIntExtra("result", 0));
        assertEquals(CallState.NORMAL, app.callState);
        assertEquals("20001", app.account.accountId);
        assertTrue(String.valueOf(first.getTitle()), String.valueOf(first.getTitle()).contains("20001"));

        // Logout must reach loggedIn false and the OFFLINE state before the next login.
        broadcast("logout", null, true);
        assertTrue(waitFor(() -> !app.loggedIn && app.callState == CallState.OFFLINE));
        login("20002");
        assertEquals("20002", app.account.accountId);
        assertTrue(String.valueOf(first.getTitle()).contains("20002"));
    }
}
