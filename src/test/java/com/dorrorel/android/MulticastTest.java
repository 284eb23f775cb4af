/*
 * Tests the multicast flows end to end, clicking through screens and polling the app's state while
 * the engine shadow answers on its own threads. The first test checks that the start screen
 * refuses an empty number with a dialog and sends nothing. It then starts a multicast to a custom
 * address, sees the own camera screen open, and checks that hanging up returns the app to NORMAL.
 * The second test joins another account's multicast by broadcast and hangs up from the far camera
 * screen. login, openNext, sent, waitFor, app and MSG come from AppTestBase.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.CallState;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MulticastTest extends AppTestBase {

    @Test
    public void startRefusesEmptyNumberThenShowsOwnCameraAndRoomInfoUntilHangup() throws Exception {
        login("20001");
        AppStart.open(new Intent(app, MainActivity.class)).findViewById(R.id.main_multicast).performClick();
        MulticastStartActivity start = openNext(MulticastStartActivity.class);
        // No number has been typed yet, so this click must raise the incomplete-data notice
        // instead of broadcasting multicast.start; both outcomes are asserted below.
        start.startButton.performClick();
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(start.getString(R.string.DialogMessageMulticastIncomplete), String.valueOf(shadowOf(notice).getMessage()));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dismissal posted by the button run before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
        assertTrue(sent("multicast.start").isEmpty());

        // The custom-address field lives in the collapsible section, so the section is expanded
        // first and its visibility is asserted before the box is checked and text typed.
        start.expandButton.performClick();
        assertEquals(View.VISIBLE, start.expandContent.getVisibility());
        start.customNumberCheck.setChecked(true);
        start.customNumberEdit.setText("127.0.0.1");
        start.numberEdit.setText("5678");
        start.startButton.performClick();
        // callState is polled rather than read once, because the engine shadow delivers its
        // replies on separate threads after a short gap.
        assertTrue(waitFor(() -> app.callState == CallState.MULTICAST));
        // The typed custom address travels as Server and the number field's text as Pwd, so 5678
        // is expected under Pwd.
        Intent sent = sent("multicast.start").get(0);
        assertEquals("127.0.0.1", sent.getStringExtra("Server"));
        assertEquals("5678", sent.getStringExtra("Pwd"));
        MonitoredActivity own = openNext(MonitoredActivity.class);
        // the engine's room info (124/20) names the room after this account
        assertTrue(waitFor(() -> "20001".equals(start.nameView.getText().toString())));

        // Hanging up must both finish the camera screen and bring callState back to NORMAL; the
        // start screen stays open and is closed on its own afterwards.
        own.hangupButton.performClick();
        assertTrue(waitFor(() -> own.isFinishing() && app.callState == CallState.NORMAL));
        start.closeButton.performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void joinShowsFarCameraUntilHangup() throws Exception {
        login("20001");
        // The join is driven by broadcast, not by a screen, with Target naming the other account
        // 20002 and an empty Pwd.
        app.sendBroadcast(new Intent(MSG + "multicast.join").putExtra("Target", "20002").putExtra("Pwd", ""));
        assertTrue(waitFor(() -> app.callState == CallState.MULTICAST));
        MonitorActivity far = openNext(MonitorActivity.class);
        // Both flags are polled together, so the test goes on only once the video is connected and
        // the monitor has started.
        assertTrue(waitFor(() -> far.videoConnected && far.monitorStarted));
        far.hangupButton.performClick();
        assertTrue(waitFor(() -> far.isFinishing() && app.callState == CallState.NORMAL));
    }
}
