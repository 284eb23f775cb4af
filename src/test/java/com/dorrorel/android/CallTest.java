/*
 * Drives phone calls end to end under Robolectric. A dial broadcast or an EngineShadow incoming
 * call moves app.callState, and the screens that start are opened in start order through screen()
 * and find(). Each test then clicks buttons, feeds replies or lets time pass, and checks the call
 * state, dialogs, vibration, the missed-call notification and the call log. Intents are pulled
 * from the application shadow into started, and every opened screen's controller is kept in
 * screens so closeScreens can destroy it and reset the CallManager singleton. closeDialog and
 * clickOk need a dialog already showing; closeDialog also clears state so the next case in a loop
 * starts clean.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.stubs.EngineShadow;
import com.dorrorel.android.util.AccountUtils;
import com.dorrorel.android.util.CallDirection;
import com.dorrorel.android.util.CallLogStore;
import com.dorrorel.android.util.CallNumber;
import com.dorrorel.android.util.CallState;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class CallTest extends AppTestBase {

    /**
     * Controllers of every screen opened by screen(), destroyed and emptied by closeScreens, which
     * is also called partway through a test so later screens start from an empty list.
     */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
    /**
     * Intents taken from the application shadow but not yet opened, oldest first; screen() removes
     * each one it opens, so two screens of the same class open in the order they started.
     */
    private final List<Intent> started = new ArrayList<Intent>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens)
            c.destroy();
        screens.clear();
        // The CallManager instance is shared through getInstance, so it is reset after the screens
        // are destroyed to keep one test's call from carrying into the next.
        CallManager.getInstance().reset();
    }

    @Test
    public void callOutIsAnsweredTalkedAndLogged() throws Exception {
        login("20001");
        dial("20002");
        // The outgoing call counts as up only when the state is CALLING and at least one
        // av.setband broadcast has gone out.
        assertTrue(waitFor(() -> app.callState == CallState.CALLING && !sent("av.setband").isEmpty()));
        OutgoingCallActivity out = screen(OutgoingCallActivity.class);
        assertEquals(AccountUtils.formatText("20002"), text(out, R.id.outgoing_number));
        later(2000);
        assertTrue(text(out, R.id.outgoing_dots).length() > 0);
        PhonecallActivity call = screen(PhonecallActivity.class);
        assertEquals(AccountUtils.formatText("20002"), text(call, R.id.phonecall_number));

        // Talking lasts through the later(5000) that follows, which is why the logged duration
        // below must be at least 5.
        reply(40101, 6);
        later(5000);
        call.findViewById(R.id.phonecall_hangup).performClick();
        assertTrue(waitFor(() -> app.callState == CallState.NORMAL && !sent("talk.end").isEmpty()));
        settle();
        // A hangup by this side ends quietly: both screens are finishing and no alert dialog was
        // ever shown.
        assertTrue(call.isFinishing() && out.isFinishing());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        CallNumber logged = lastLog();
        assertEquals("20002", logged.getNumber());
        assertEquals(CallDirection.OUT, logged.getDirection());
        assertTrue(logged.getDuration() >= 5);
    }

    @Test
    public void hangupWhileDialingClosesTheScreen() throws Exception {
        login("20001");
        // The callee is set up with 518 and 8, which lets the dial reach DIALWAITING before the
        // hangup is pressed.
        EngineShadow.callee(518, 8);
        dial("20002");
        OutgoingCallActivity out = screen(OutgoingCallActivity.class);
        assertTrue(waitFor(() -> app.callState == CallState.DIALWAITING));
        out.findViewById(R.id.outgoing_hangup).performClick();
        assertTrue(waitFor(() -> app.callState == CallState.NORMAL && out.isFinishing()));
        // The hangup button stops being clickable once pressed, so a second press on the closing
        // screen does nothing.
        assertFalse(out.findViewById(R.id.outgoing_hangup).isClickable());
        // After 30000 no late failure dialog may appear for the call that was already hung up.
        later(30000);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void incomingCallRingsIsAcceptedAndEndedByTheFarSide() throws Exception {
        login("20001");
        EngineShadow.incomingCall("20003");
        IncomingCallActivity in = screen(IncomingCallActivity.class);
        assertEquals(CallState.INCOMINGCALL, app.callState);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(AccountUtils.formatText("20003"), text(in, R.id.incoming_caller));

        in.findViewById(R.id.incoming_audio_accept).performClick();
        assertTrue(waitFor(() -> app.callState == CallState.CALLING));
        // Accepting stops the ringing vibration that was on while the call was offered.
        assertFalse(shadowOf(vibrator).isVibrating());
        PhonecallActivity call = screen(PhonecallActivity.class);
        assertTrue(call.audio);
        assertEquals(AccountUtils.formatText("20003"), text(call, R.id.phonecall_number));

        EngineShadow.hangUp();
        assertTrue(waitFor(() -> app.callState == CallState.NORMAL && call.isFinishing() && in.isFinishing()));
        settle();
        // A call that was answered is not counted as missed, even though the far side ended it.
        assertEquals(0, app.missedCalls);
        assertEquals(CallDirection.IN, lastLog().getDirection());
    }

    @Test
    public void incomingCallRejectedOrUnanswered() throws Exception {
        login("20001");
        EngineShadow.incomingCall("20003");
        assertTrue(waitFor(() -> app.callState == CallState.INCOMINGCALL));
        IncomingCallActivity in = screen(IncomingCallActivity.class);
        in.findViewById(R.id.incoming_hangup).performClick();
        assertTrue(waitFor(() -> app.callState == CallState.NORMAL && in.isFinishing()));
        assertEquals(0, app.missedCalls);

        // no one answers: missed, with the missed-call notification
        app.vibrateOn = false;
        EngineShadow.incomingCall("20004");
        IncomingCallActivity in2 = screen(IncomingCallActivity.class);
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Letting 30000 pass with nobody answering ends the call as missed: missedCalls goes to 1,
        // the notification ticker carries that count and the log entry has duration 0.
        later(30000);
        assertTrue(waitFor(() -> app.callState == CallState.NORMAL && in2.isFinishing() && app.missedCalls == 1));
        settle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.NotificationTitleMissedCall, 1),
                String.valueOf(shadowOf(nm).getNotification(0).tickerText));
        CallNumber logged = lastLog();
        assertEquals("20004", logged.getNumber());
        assertEquals(0, logged.getDuration());
    }

    @Test
    public void failedCallsEndOnTheirMessage() throws Exception {
        login("20001");
        // Each row pairs a reply code with the message its failure dialog must show; only the 507
        // case is closed with OK, the others by cancelling.
        int[][] cases = { { 507, R.string.DialogMessageMonitorBusy }, { 611, R.string.DialogMessageNotTurnOn },
                { 1031, R.string.DialogMessageContactNotInService } };
        for (int[] c : cases) {
            EngineShadow.callee();
            dial("20002");
            OutgoingCallActivity out = screen(OutgoingCallActivity.class);
            assertTrue(waitFor(() -> app.callState == CallState.DIALING));
            reply(c[0], 8);
            // The failure reply ends the call at once, with no waiting.
            assertEquals(CallState.NORMAL, app.callState);
            closeDialog(out, c[1], c[0] == 507);
        }
        // unknown mobile
        EngineShadow.notAUser("13900000606");
        dial("13900000606");
        OutgoingCallActivity out = screen(OutgoingCallActivity.class);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && app.callState == CallState.NORMAL));
        closeDialog(out, 0, false);

        // no ringing reply in time, then ringing with no answer
        EngineShadow.callee();
        dial("20002");
        out = screen(OutgoingCallActivity.class);
        assertTrue(waitFor(() -> app.callState == CallState.DIALING));
        later(30000);
        assertTrue(waitFor(() -> app.callState == CallState.NORMAL));
        closeDialog(out, R.string.DialogMessageNotTurnOn, true);

        EngineShadow.callee();
        dial("20002");
        out = screen(OutgoingCallActivity.class);
        assertTrue(waitFor(() -> app.callState == CallState.DIALING));
        // After the 518 reply the status still shows the dial title; then 30000 without an answer
        // ends on NoReply.
        reply(518, 8);
        assertEquals(app.getString(R.string.DialogTitleDial), text(out, R.id.outgoing_status));
        later(30000);
        assertTrue(waitFor(() -> app.callState == CallState.NORMAL));
        closeDialog(out, R.string.DialogMessageNoReply, false);
    }

    @Test
    public void avFailuresInCallShowTheirDialogAndHangUp() throws Exception {
        login("20001");
        EngineShadow.incomingCall("20003");
        assertTrue(waitFor(() -> app.callState == CallState.INCOMINGCALL));
        IncomingCallActivity in = screen(IncomingCallActivity.class);
        in.findViewById(R.id.incoming_accept).performClick();
        assertTrue(waitFor(() -> app.callState == CallState.CALLING && !sent("av.setband").isEmpty()));
        PhonecallActivity call = screen(PhonecallActivity.class);
        reply(40108, 6);
        clickOk(R.string.DialogMessageAvConnectFailed);
        assertTrue(waitFor(() -> app.callState == CallState.NORMAL && in.isFinishing() && call.isFinishing()));
        // The first call's screens are destroyed and its av.setband broadcasts forgotten, so the
        // count of at least 3 below covers the second call only.
        closeScreens();
        forget("av.setband");

        dial("20002");
        assertTrue(waitFor(() -> app.callState == CallState.CALLING && sent("av.setband").size() >= 3));
        OutgoingCallActivity out = screen(OutgoingCallActivity.class);
        PhonecallActivity call2 = screen(PhonecallActivity.class);
        reply(40104, 6);
        clickOk(R.string.DialogMessageAvConnectFailed);
        assertTrue(waitFor(() -> app.callState == CallState.NORMAL && out.isFinishing() && call2.isFinishing()));
    }

    private void dial(String number) {
        Bundle b = new Bundle();
        b.putString("dialNum", number);
        // Every dial in these tests asks for a call that is not audio-only.
        b.putBoolean("audio", false);
        broadcast("dial", b, false);
    }

    /** Opens the earliest started, not yet opened screen of this class, kept to be destroyed after the test. */
    private <T extends Activity> T screen(Class<T> type) throws Exception {
        // Waits until an intent for this class has started, since screens start from other threads
        // after a broadcast.
        assertTrue(waitFor(() -> find(type) != null));
        // replies under way would send sticky broadcasts while the screen registers (Robolectric: not thread-safe)
        settle();
        Intent next = find(type);
        // Removed before building, so the next call for the same class takes the next intent of
        // that class.
        started.remove(next);
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        screens.add(c);
        // Runs the work the new screen posted while starting, so the caller sees it fully set up.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private Intent find(Class<?> type) {
        // the shadow hands out the latest first: keep them in the order started
        int at = started.size();
        Intent i;
        // Each newly pulled intent is inserted at the same index, so older ones end up before
        // newer ones: if the shadow hands out C, B, A, the tail goes [C], then [B, C], then [A, B,
        // C].
        while ((i = shadowOf(app).getNextStartedActivity()) != null)
            started.add(at, i);
        // The first match is the earliest started intent of the class.
        for (Intent s : started)
            if (s.getComponent().getClassName().equals(type.getName()))
                return s;
        // Null makes the waitFor in screen() keep waiting.
        return null;
    }

    /** The failure dialog shows message (0: any); closing it (OK, or backing out) leaves the screen. */
    private void closeDialog(OutgoingCallActivity out, int message, boolean ok) throws Exception {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must already be showing; this method does not wait for it.
        assertTrue(d != null && d.isShowing());
        if (message != 0)
            assertEquals(app.getString(message), String.valueOf(shadowOf(d).getMessage()));
        if (ok)
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else
            d.cancel();
        // Lets the dialog's click or cancel handling run, which is what finishes the outgoing
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(out.isFinishing());
        closeScreens();
        // Clearing the dialog shadow and the dial replies keeps the next dial from finding this
        // dialog or these replies.
        ShadowAlertDialog.reset();
        forget("dial.reply", "dial.mobile.notfound");
    }

    private void clickOk(int message) {
        // Expects a dialog to be showing; it leaves the screens open for the caller to check them.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(message), String.valueOf(shadowOf(d).getMessage()));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CallNumber lastLog() {
        // Reads the call log of account 20001, taking entry 0 as the last call; it fails if
        // nothing has been logged.
        return CallLogStore.loadLogs(app, "20001").get(0).getCallNumber();
    }
}
