/*
 * Robolectric tests of contact import, text messages, invites and the SMS invite offer. Each test
 * drives the app through broadcasts and a fake engine, then checks the app's fields, its SQLite
 * databases, the recorded broadcasts, and the screens or dialogs shown. phoneBook replaces the
 * cursor that the contacts provider serves and notifies the service, which makes it load the rows
 * again. column and imported read the app databases directly, so checks see what was stored rather
 * than what a screen shows. imports moves the main looper clock forward while it waits, because
 * the import only finishes after retries timed on that clock.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.stubs.EngineShadow;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.FileNotifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class ContactMessageTest extends AppTestBase {

    /** The phone book as the contacts provider gives it: each query reads it from the start. */
    private static class PhoneBook extends RoboCursor {
        /**
         * close rewinds to before the first row instead of releasing the cursor. The shadow
         * resolver hands out this same instance for every query on the URI, so each later query
         * reads from the first row again.
         */
        @Override
        public void close() {
            moveToPosition(-1);
        }
    }

    /** The phone book now holds these (name, number) rows; the service's observer reads them again. */
    private void phoneBook(Object[][] rows) throws InterruptedException {
        RoboCursor cursor = new PhoneBook();
        cursor.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
        cursor.setResults(rows);
        // The cursor is bound to the phone URI on the service's own resolver, the one its observer
        // queries.
        shadowOf(service.getContentResolver()).setCursor(Phone.CONTENT_URI, cursor);
        // Setting the cursor alone triggers nothing; this change notification is what makes the
        // observer reload.
        service.getContentResolver().notifyChange(Phone.CONTENT_URI, null);
        // The wait ends only when the loaded list holds exactly as many entries as rows were
        // given.
        waitFor(() -> app.importContacts.size() == rows.length);
    }

    /** One column of the rows a query on an app database gives, joined by commas. */
    private String column(String db, String sql, String... args) {
        // A database that was never created gives the empty string, the same as a query with no
        // rows, so a test can assert "" before anything was stored.
        if (!app.getDatabasePath(db).exists())
            return "";
        // Flags 0 opens the app's own file for reading and writing; the finally block closes it,
        // so no handle stays open between calls.
        SQLiteDatabase d = SQLiteDatabase.openDatabase(app.getDatabasePath(db).getPath(), null, 0);
        List<String> out = new ArrayList<String>();
        // Only column 0 of each row is kept, so a query needing several fields concatenates them
        // in SQL, as the messages check does with type and status.
        try (Cursor c = d.rawQuery(sql, args)) {
            while (c.moveToNext())
                out.add(c.getString(0));
        } finally {
            d.close();
        }
        // Rows "a" and "b" give "a,b"; no rows give "".
        return String.join(",", out);
    }

    /**
     * Numbers in group '0' are sorted, so the joined string is stable for comparison, for example
     * "13900000001,13900000004".
     */
    private String imported() {
        return column("contact.db", "SELECT number FROM contact WHERE grp = '0' ORDER BY number");
    }

    /** Waits until the import queue is worked off with these numbers stored; the clock moves on for the import's retries. */
    private void imports(String numbers) throws InterruptedException {
        waitFor(() -> {
            // Each poll moves the main looper clock 500 ms, so delayed retries get to run; without
            // this the queue would never drain.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // All three conditions must hold in the same poll: the queue is empty, no mapping is
            // running, and the stored numbers equal the expected string exactly.
            return app.importQueue.isEmpty() && !app.mapping && imported().equals(numbers);
        });
        // The check is repeated after the wait, so a timeout reports the numbers actually stored
        // instead of only a false.
        assertEquals(numbers, imported());
        assertEquals(0, app.importQueue.size());
    }

    @Test
    public void importFromSettingsStoresTheNumbersTheEngineMaps() throws Exception {
        login("20001");
        // Only the first row is expected to be stored: the second number is marked as no user
        // here, and the short row is not stored either.
        EngineShadow.notAUser("13900000002");
        phoneBook(new Object[][] { { "Ann", "13900000001" }, { "Bob", "13900000002" }, { "Cy", "12345" } });
        Activity settings = Robolectric.buildActivity(SimpleSettingListActivity.class).setup().get();
        settings.findViewById(R.id.settings_contacts).performClick();
        PhoneContactActivity screen = openNext(PhoneContactActivity.class);

        // The button is disabled while the import runs, and is checked to be enabled again after
        // the stored numbers settle.
        screen.importButton.performClick();
        assertFalse(screen.importButton.isEnabled());
        imports("13900000001");
        assertTrue(waitFor(() -> screen.importButton.isEnabled()));
        assertFalse(app.importing);
        // A single import run must send exactly one finish broadcast.
        assertEquals(1, sent("contact.import.finish").size());

        screen.findViewById(R.id.back_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void importWaitsForLoginAndSkipsStoredNumbers() throws Exception {
        phoneBook(new Object[][] { { "Ann", "13900000001" } });
        // The import request arrives before login and the clock is moved 3 s, yet nothing may be
        // stored; after login the pending request runs without being broadcast again.
        broadcast("contact.import", null, false);
        later(3000);
        assertEquals("", imported());

        login("20001");
        imports("13900000001");
        // importing again maps nothing new and stores nothing twice
        phoneBook(new Object[][] { { "Ann", "13900000001" }, { "Dan", "13900000004" } });
        broadcast("contact.import", null, false);
        // Each number must appear once in the expected list, so storing the first number a second
        // time would fail this equality.
        imports("13900000001,13900000004");
        // a change of the phone's call log reloads the call log screens
        service.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        assertTrue(waitFor(() -> !sent("status.update.phone").isEmpty()));
    }

    @Test
    public void sentTextIsStoredSentAndSettledByTheReply() throws Exception {
        login("20001");
        Bundle b = new Bundle();
        b.putString("To", "20002");
        b.putString("Message", "#location#31.2#121.5#");
        // The index of the first text this test sends, so texts from the login before it do not
        // matter.
        int before = EngineShadow.textsSent().size();
        broadcast("message.send", b, false);

        // The wait needs exactly one entry, and that entry's status must have become 0.
        assertTrue(waitFor(() -> app.messageEntries.size() == 1 && app.messageEntries.get(0).getMessage().getStatus() == 0));
        // The engine receives the recipient and the body as two strings, joined here with a space.
        assertEquals("20002 #location#31.2#121.5#", String.join(" ", EngineShadow.textsSent().get(before)));
        // A body in the "#location#" form is stored with type LOCATION and status 0 under owner
        // 20001 and contact 20002.
        assertEquals("LOCATION 0", column("messages.db",
                "SELECT type || ' ' || status FROM messages WHERE owner = ? AND contact = ?", "20001", "20002"));
        // one's own message is not unread
        assertNull(FileNotifier.loadUnread(app, "20001").get("20002"));
    }

    @Test
    public void offlineAndLiveMessagesAreStoredCountedAndNotified() throws Exception {
        // These three messages are queued in the fake engine before login and are delivered when
        // login happens.
        EngineShadow.offlineMessage("20003", "#contact#13900000001#Ann#");
        EngineShadow.offlineMessage("20003", "#media#12#34#");
        EngineShadow.offlineMessage("20003", "#location#31.2#121.5#");
        login("20001");
        // Integer.valueOf(3).equals(...) compares safely with a map value that may still be
        // missing, where unboxing a null would throw.
        assertTrue(waitFor(() -> Integer.valueOf(3).equals(app.unreadCounts.get("20003"))));
        // Ordering by _id gives arrival order; the media body is stored as TEXT, and the other two
        // under their own tag.
        assertEquals("CONTACT,TEXT,LOCATION",
                column("messages.db", "SELECT type FROM messages WHERE contact = ? ORDER BY _id", "20003"));

        EngineShadow.incomingMessage("20002", "hello");
        assertTrue(waitFor(() -> Integer.valueOf(1).equals(app.unreadCounts.get("20002"))));
        // After the live message there are four unread in total (three offline plus one), and the
        // ticker is the title string formatted with that 4.
        String ticker = app.getString(R.string.NotificationTitleNewMessage, 4);
        assertTrue(waitFor(() -> {
            // Every posted notification is scanned for the ticker, since others may be posted as
            // well.
            for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
                if (ticker.equals(String.valueOf(n.tickerText)))
                    return true;
            return false;
        }));
    }

    @Test
    public void invitesAreSentToTheNumbersAndAReceivedOneOpensTheInvite() throws Exception {
        login("20001");
        Bundle b = new Bundle();
        b.putString("Number", "20001");
        b.putString("Title", "Weekly");
        b.putString("Pwd", "pw");
        b.putString("Time", "10:00");
        b.putString("Introduce", "plans");
        // The video invite goes to two numbers, one text each.
        b.putStringArrayList("NumberList", new ArrayList<String>(Arrays.asList("20002", "20003")));
        int before = EngineShadow.textsSent().size();
        broadcast("Video.invite", b, false);
        // The audio invite takes title, password, time and introduction from the manager's setup
        // rather than the bundle; reset afterwards keeps that state out of later tests.
        AudioMeetingManager.getInstance().setup("Talk", "apw", "11:00", "news");
        Bundle a = new Bundle();
        a.putBoolean("IsStart", true);
        a.putStringArrayList("NumberList", new ArrayList<String>(Arrays.asList("20004")));
        broadcast("Audio.invite", a, false);
        AudioMeetingManager.getInstance().reset();

        // Three texts in total: two for the video invite and one for the audio invite.
        assertTrue(waitFor(() -> EngineShadow.textsSent().size() == before + 3));
        List<String> texts = new ArrayList<String>();
        for (String[] t : EngineShadow.textsSent().subList(before, before + 3))
            texts.add(t[0] + " " + t[1]);
        // Sorting makes the comparison independent of the order in which the sends arrive.
        texts.sort(null);
        // Fields are joined with '#', and the text starts and ends with one.
        String video = "#invite#VIDEO#20001#Weekly#pw#10:00#plans#";
        assertEquals(Arrays.asList("20002 " + video, "20003 " + video, "20004 #invite#AUDIO#20001#Talk#apw#11:00#news#"), texts);

        // Feeding the video invite back as an incoming text must both count it as unread and open
        // InviteActivity.
        EngineShadow.incomingMessage("20002", video);
        assertTrue(waitFor(() -> app.unreadCounts.containsKey("20002")));
        InviteActivity invite = openNext(InviteActivity.class);
        String shown = invite.inviteText.getText().toString();
        // Every field of the invite must appear in the shown text; the assert message prints that
        // text if one is missing.
        for (String field : new String[] { "VIDEO", "20001", "Weekly", "pw", "10:00", "plans" })
            assertTrue(shown, shown.contains(field));
        invite.findViewById(R.id.invite_close).performClick();
        assertTrue(invite.isFinishing());
    }

    /** Dials a number that is no user's; returns the call screen with its SMS invite offer showing. */
    private ActivityController<OutgoingCallActivity> dialStranger() throws Exception {
        // The count is taken before dialing, so the wait needs a new notfound broadcast rather
        // than one from an earlier dial in the same test.
        int before = sent("dial.mobile.notfound").size();
        Bundle b = new Bundle();
        b.putString("dialNum", "13900000009");
        broadcast("dial", b, false);
        // The wait also needs the call state to be back at NORMAL.
        assertTrue(waitFor(() -> sent("dial.mobile.notfound").size() > before && app.callState == CallState.NORMAL));
        Intent next;
        // Started activities are drained up to the call screen's intent, and the screen is then
        // built with that intent's extras.
        while (!(next = shadowOf(app).getNextStartedActivity()).getComponent().getClassName().equals(OutgoingCallActivity.class.getName()))
            ;
        ActivityController<OutgoingCallActivity> call = Robolectric.buildActivity(OutgoingCallActivity.class, next).setup();
        // Idling the main looper lets the screen post and show its invite offer before the
        // controller is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return call;
    }

    /**
     * Checks that the latest alert dialog's message contains the given text, presses its positive
     * button, and idles the main looper so the next dialog or the finish happens.
     */
    private void ok(String shows) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(shows));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsInviteOpensTheComposerOrSaysThereIsNoSim() throws Exception {
        login("20001");
        // The dialed number has no account, which is what brings up the invite offer.
        EngineShadow.notAUser("13900000009");
        ActivityController<OutgoingCallActivity> noSim = dialStranger();
        // With no subscriber id set, accepting the offer leads to a second dialog about the SIM,
        // and its OK finishes the call screen.
        ok("Vidlink");
        ok("sim");
        assertTrue(noSim.get().isFinishing());
        noSim.destroy();

        OutgoingCallActivity call = dialStranger().get();
        // Setting a subscriber id makes accepting the offer open the SMS composer instead of the
        // SIM dialog.
        shadowOf((TelephonyManager) call.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        ok("Vidlink");
        Intent sms = shadowOf(app).getNextStartedActivity();
        // The composer intent carries the SMS MIME type, the dialed number as its address, and a
        // body containing a URL.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("13900000009", sms.getStringExtra("address"));
        assertTrue(sms.getStringExtra("sms_body").contains("http://"));
        assertTrue(call.isFinishing());
    }
}
