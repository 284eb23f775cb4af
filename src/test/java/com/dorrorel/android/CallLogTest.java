package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.stubs.EngineShadow;
import com.dorrorel.android.util.CallDirection;
import com.dorrorel.android.util.CallLogRecord;
import com.dorrorel.android.util.CallLogStore;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.MenuEntry;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CallLogTest extends AppTestBase {
    /**
     * The far number used for the calls that are placed and ended.
     */
    static final String PEER = "2123000099";

    /** The phone's contacts: one named number. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] { "Ann", "2123000001" });
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the call log from the home screen, as the user does. */
    private CallLogActivity openLog() throws Exception {
        // Goes through the home screen's call log button, so the screen opens as the user would
        // open it.
        MainActivity home = (MainActivity) AppStart.open(new Intent(app, MainActivity.class));
        home.findViewById(R.id.main_calllog).performClick();
        return openNext(CallLogActivity.class);
    }

    private View row(CallLogActivity log, int position) {
        // Passing a null convertView makes the adapter build a new row each time, so a row shows
        // the current data.
        return log.logAdapter.getView(position, null, log.listView);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    private boolean listed(CallLogActivity log, int count, String firstNumber) {
        // Checks the entry count and the number of the first entry, which is the newest.
        return log.logAdapter.getCount() == count && firstNumber.equals(
                ((CallLogRecord) log.logAdapter.getItem(0)).getCallNumber().getNumber());
    }

    @Test
    public void listsAccountCallsNewestFirstWithNamesAndFollowsUpdatesAndLogin() throws Exception {
        // Registers the phone book under the contacts authority, so 2123000001 resolves to Ann.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        login("20001");
        long now = System.currentTimeMillis();
        // The third record belongs to account 20002 and is not listed. The rest sort newest first,
        // so 2123000002 at now - 1000 comes before 2123000001 at now - 60000.
        CallLogStore.addLog(app, "20001", "2123000001", CallDirection.OUT, now - 60000, 65);
        CallLogStore.addLog(app, "20001", "2123000002", CallDirection.IN, now - 1000, 0);
        CallLogStore.addLog(app, "20002", "2123000003", CallDirection.IN, now, 3700);
        CallLogActivity log = openLog();
        assertTrue(waitFor(() -> listed(log, 2, "2123000002") && app.contactItemMap.containsKey("2123000001")));
        View missed = row(log, 0), out = row(log, 1);
        // Durations show as minutes:seconds, so 0 shows "0:00" and 65 shows "1:05". An incoming
        // call of 0 seconds gets the missed icon and no name.
        assertEquals("0:00", text(missed, R.id.duration));
        assertEquals("", text(missed, R.id.comment));
        assertEquals(R.drawable.missed, icon(missed));
        assertEquals("1:05", text(out, R.id.duration));
        assertEquals("Ann", text(out, R.id.comment));
        assertEquals(R.drawable.outgoing, icon(out));
        // The date column uses the MM-dd HH:mm pattern on the call's start time.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(now - 60000)), text(out, R.id.date));

        // a call stored later shows after msg.update.calllog, through the service
        CallLogStore.addLog(app, "20001", "2123000004", CallDirection.IN, now, 5);
        broadcast("update.calllog", null, false);
        assertTrue(waitFor(() -> listed(log, 3, "2123000004")));

        // another account's login shows that account's calls
        broadcast("logout", null, true);
        // The sticky logout has to be handled before the next login, or the list could still
        // belong to 20001.
        assertTrue(waitFor(() -> !app.loggedIn));
        login("20002");
        assertTrue(waitFor(() -> listed(log, 1, "2123000003")));
    }

    @Test
    public void rowButtonsCallThroughDialAndTheEndedCallIsListed() throws Exception {
        login("20001");
        CallLogStore.addLog(app, "20001", PEER, CallDirection.OUT, System.currentTimeMillis() - 60000, 10);
        CallLogActivity log = openLog();
        assertTrue(waitFor(() -> log.logAdapter.getCount() == 1));
        View r = row(log, 0);
        // The video button shows on this row.
        assertEquals(View.VISIBLE, r.findViewById(R.id.video).getVisibility());

        // The video button dials with audio false, and the call button and the second entry of the
        // item-click dialog dial with audio true. Each ended call is added to the log, which then
        // holds two entries.
        r.findViewById(R.id.video).performClick();
        call(1, false);
        assertTrue(waitFor(() -> log.logAdapter.getCount() == 2));
        r.findViewById(R.id.call).performClick();
        call(2, true);
        log.listView.performItemClick(null, 0, 0);
        assertTrue(log.callDialog.isShowing());
        ((ViewGroup) shadowOf((AlertDialog) log.callDialog).getView()).getChildAt(1).performClick();
        call(3, true);
    }

    /** The n-th msg.dial reaches the engine as a call; the far side then hangs up. */
    private void call(int n, boolean audio) throws Exception {
        // The wait is on the n-th msg.dial, because every earlier dial is still in the broadcast
        // record.
        assertTrue(waitFor(() -> sent("dial").size() == n));
        Intent dial = sent("dial").get(n - 1);
        assertEquals(PEER, dial.getStringExtra("dialNum"));
        // The default is the opposite of the expected value, so an intent without the audio extra
        // fails.
        assertEquals(audio, dial.getBooleanExtra("audio", !audio));
        assertTrue(waitFor(() -> app.callState == CallState.CALLING));
        EngineShadow.hangUp();
        // Hanging up must bring the call state back to NORMAL before the next dial.
        assertTrue(waitFor(() -> app.callState == CallState.NORMAL));
    }

    @Test
    public void longPressMenuDeletesTheEntryAfterAsking() throws Exception {
        login("20001");
        long now = System.currentTimeMillis();
        CallLogStore.addLog(app, "20001", "2123000001", CallDirection.OUT, now - 1000, 5);
        CallLogStore.addLog(app, "20001", PEER, CallDirection.IN, now, 5);
        CallLogActivity log = openLog();
        assertTrue(waitFor(() -> listed(log, 2, PEER)));
        // The listener is called directly with a null view. The menu entries are then checked in
        // the order call, message, add, delete.
        log.listView.getOnItemLongClickListener().onItemLongClick(log.listView, null, 0, 0);
        AlertDialog menu = dialog();
        int[] titles = { R.string.DialogMessageCallLogCall, R.string.ButtonMessage, R.string.DialogMessageCallLogAdd,
                R.string.ListDeleteLog };
        for (int i = 0; i < titles.length; i++)
            assertEquals(app.getString(titles[i]), ((MenuEntry) menu.getListView().getAdapter().getItem(i)).getTitle());
        // Item 3 is the delete entry, and it asks before removing.
        shadowOf(menu).clickOnItem(3);
        AlertDialog ask = dialog();
        assertEquals(app.getString(R.string.DialogMessageDeleteLog), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> listed(log, 1, "2123000001")));
        // The delete reaches the store, not just the adapter.
        assertEquals(1, CallLogStore.loadLogs(app, "20001").size());
    }

    @Test
    public void clearAsksThenEmptiesOnlyThisAccountsLog() throws Exception {
        login("20001");
        // Both accounts get a record for the same number, so the clear can be checked per account.
        CallLogStore.addLog(app, "20001", PEER, CallDirection.OUT, 1000, 5);
        CallLogStore.addLog(app, "20002", PEER, CallDirection.OUT, 1000, 5);
        CallLogActivity log = openLog();
        assertTrue(waitFor(() -> log.logAdapter.getCount() == 1));
        log.findViewById(R.id.calllog_clear).performClick();
        // Cancelling the first prompt leaves the log as it was. The second prompt is checked for
        // its text before it is accepted.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        log.findViewById(R.id.calllog_clear).performClick();
        assertEquals(app.getString(R.string.DialogMessageClearLog), shadowOf(dialog()).getMessage().toString());
        assertEquals(1, CallLogStore.loadLogs(app, "20001").size());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> log.logAdapter.getCount() == 0));
        // Clearing 20001's log leaves 20002's record in the store.
        assertEquals(1, CallLogStore.loadLogs(app, "20002").size());
    }

    @Test
    public void homeReturnsOnlyWhenNoCallIsGoingOn() throws Exception {
        login("20001");
        CallLogActivity log = openLog();
        // While a call is ringing, the home button starts nothing. After the hang-up it starts
        // MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        EngineShadow.incomingCall(PEER);
        assertTrue(waitFor(() -> app.callState == CallState.INCOMINGCALL));
        log.findViewById(R.id.calllog_home).performClick();
        assertNull(started(MainActivity.class.getName()));
        EngineShadow.hangUp();
        assertTrue(waitFor(() -> app.callState == CallState.NORMAL));
        log.findViewById(R.id.calllog_home).performClick();
        assertTrue((started(MainActivity.class.getName()).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void numbersTheServiceCannotCallGoToThePhoneDiallerOrAreRefused() throws Exception {
        // This test starts logged out. A non-null subscriber id gives the phone a SIM.
        CallLogActivity log = openLog();
        TelephonyManager phone = (TelephonyManager) log.getSystemService(Context.TELEPHONY_SERVICE);
        // offline: a service account waits for the login, a phone number goes to the dialler when there is a SIM
        shadowOf(phone).setSubscriberId("460001234567890");
        // Logged out, a number for the service waits for the login and shows the connecting
        // message, while a short phone number opens the dialler as tel:12345.
        assertRefused(log, PEER, R.string.DialogMessageConnecting);
        assertEquals("tel:12345", dialled(log, "12345"));

        login("2123000777");
        // Calling the account's own number is refused.
        assertRefused(log, "2123000777", R.string.DialogMessageMonitorSelf);
        assertEquals("tel:12345", dialled(log, "12345"));
        // Without a SIM, the phone number is refused as empty. No msg.dial is ever sent in this
        // test.
        shadowOf(phone).setSubscriberId(null);
        assertRefused(log, "12345", R.string.DialogMessageNumEmpty);
        assertTrue(sent("dial").isEmpty());
    }

    /** The row's call, as its buttons and menu send it. */
    private void callLogCall(String number) throws Exception {
        // Sends msg.calllog.call with the number, the same message the row's buttons and menu
        // send.
        Bundle b = new Bundle();
        b.putString("Number", number);
        broadcast("calllog.call", b, false);
        settle();
    }

    private void assertRefused(CallLogActivity log, String number, int message) throws Exception {
        callLogCall(number);
        assertEquals(log.getString(message), shadowOf(dialog()).getMessage().toString());
        dialog().dismiss();
    }

    private String dialled(CallLogActivity log, String number) throws Exception {
        callLogCall(number);
        // Gives the data of the next ACTION_DIAL intent. It fails with a NullPointerException if
        // no dial intent was started.
        return started(Intent.ACTION_DIAL).getDataString();
    }

    /** The next started activity with this action or class, skipping others; null when none. */
    private Intent started(String what) {
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null)
            if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName()))
                return i;
        return null;
    }
}
