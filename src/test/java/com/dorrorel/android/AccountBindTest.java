/*
 * Robolectric tests for binding phone numbers and email addresses to an account. Each test logs in
 * first, then drives the app the way the engine and the screens do: broadcasts carry the engine's
 * messages, clicks drive the screens, and reply hands result codes straight to the service. Checks
 * read the broadcasts sent so far, the toasts and dialogs shown, and the lists in app.account.
 * Because replies arrive on other threads, each step is followed by settle or waitFor before
 * anything is asserted.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountBindTest extends AppTestBase {

    private void bind(String account, int type) throws InterruptedException {
        Bundle b = new Bundle();
        b.putString("Account", account);
        b.putInt("Type", type);
        broadcast("bind.account", b, false);
        settle();
    }

    /**
     * The same pattern for the mobile actions; delete.mobile passes a null number.
     */
    private void mobile(String action, String number) throws InterruptedException {
        Bundle b = new Bundle();
        b.putString("Mobile", number);
        broadcast(action, b, false);
        settle();
    }

    /** Types the text a key at a time (or clears the field) and returns the flag shown. */
    private static int type(BindAccountActivity bind, String text) {
        // For non-empty text, i starts at 1, so each prefix is set in turn: "+86" sets "+", then
        // "+8", then "+86". For empty text, the loop runs once with i = 0 and clears the field.
        for (int i = text.isEmpty() ? 0 : 1; i <= text.length(); i++)
            bind.numberInput.setText(text.substring(0, i));
        // Gives the resource id that the flag view's drawable was created from, read through
        // Robolectric's shadow.
        return shadowOf(bind.flagView.getDrawable()).getCreatedFromResId();
    }

    /**
     * Accepts the latest dialog, which is the confirmation shown before a delete.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Clicks the account entry on the settings list, opens the MyAccountActivity it started
     * (skipping any other started screens), and settles so the query.account reply has filled the
     * list.
     */
    private MyAccountActivity myAccount() throws Exception {
        AppStart.open(new Intent(app, SimpleSettingListActivity.class)).findViewById(R.id.settings_account).performClick();
        MyAccountActivity my = openNext(MyAccountActivity.class);
        settle();
        return my;
    }

    @Test
    public void myAccountListsBoundAccountsAndUnbinds() throws Exception {
        login("30001");
        bind("8613800000001", 2);
        bind("ann@example.com", 1);
        MyAccountActivity my = myAccount();
        // Opening the screen sends exactly one query.account.
        assertEquals(1, sent("query.account").size());
        ListView list = (ListView) my.findViewById(R.id.account_list);
        assertEquals(2, list.getAdapter().getCount());
        // The bound mobile comes first in the list, ahead of the email address.
        assertEquals("8613800000001", list.getAdapter().getItem(0));
        assertEquals("[8613800000001]", app.account.bindMobiles.toString());
        assertEquals("[ann@example.com]", app.account.bindAccounts.toString());

        // Deleting row 1, the email, must send Type 1. The list then shrinks, so the mobile is now
        // row 0 and its delete sends Type 2.
        list.getAdapter().getView(1, null, list).findViewById(R.id.del).performClick();
        confirm();
        settle();
        Intent del = sent("delete.account").get(0);
        assertEquals(1, del.getIntExtra("Type", 0));
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.del).performClick();
        confirm();
        settle();
        assertEquals(2, sent("delete.account").get(1).getIntExtra("Type", 0));
        assertEquals(0, list.getAdapter().getCount());

        my.findViewById(R.id.account_bind_email).performClick();
        assertTrue(shadowOf(my).getNextStartedActivity().getComponent().getClassName().endsWith("BindEmailActivity"));
        my.findViewById(R.id.back_button).performClick();
        assertTrue(my.isFinishing());
    }

    @Test
    public void bindLinksGreyAndDoNothingAtTwo() throws Exception {
        login("30002");
        bind("8613800000002", 2);
        bind("8613800000003", 2);
        bind("bob@example.com", 1);
        MyAccountActivity my = myAccount();
        TextView phone = (TextView) my.findViewById(R.id.account_bind_phone);
        phone.performClick();
        // With two mobiles bound, the phone link shows grey and a click starts no screen. The
        // email link, with only one address bound, still opens BindEmailActivity.
        assertEquals(0xff888888, phone.getCurrentTextColor());
        assertNull(shadowOf(my).getNextStartedActivity());
        my.findViewById(R.id.account_bind_email).performClick();
        assertTrue(shadowOf(my).getNextStartedActivity().getComponent().getClassName().endsWith("BindEmailActivity"));
    }

    @Test
    public void bindPhoneImportAndUnbindMobile() throws Exception {
        login("30003");
        mobile("bind.mobile", "8613900000003");
        BindAccountActivity bind = (BindAccountActivity) AppStart.open(new Intent(app, BindAccountActivity.class));
        assertEquals("8613900000003", bind.mobileText.getText().toString());
        // Typing "+86" shows the 86 flag, clearing the field shows the default flag, and typing
        // "+44" shows the 44 flag.
        assertEquals(R.drawable.cou_flag_86, type(bind, "+86"));
        assertEquals(R.drawable.cou_flag_vsir, type(bind, ""));
        assertEquals(R.drawable.cou_flag_44, type(bind, "+44"));
        assertEquals(R.drawable.cou_flag_vsir, type(bind, ""));
        // Setting the whole number in one call leaves the default flag, unlike typing it a key at
        // a time.
        bind.numberInput.setText("+86 13800000004");
        assertEquals(R.drawable.cou_flag_vsir, shadowOf(bind.flagView.getDrawable()).getCreatedFromResId());
        bind.findViewById(R.id.bind_button).performClick();
        settle();
        Intent sentBind = sent("bind.account").get(0);
        assertEquals(2, sentBind.getIntExtra("Type", 0));
        assertEquals(bind.getString(R.string.DialogMessageBindSuccessfully), toast());
        // The new number shows up in bindMobiles only after the asynchronous reply, so the test
        // waits for it.
        assertTrue(waitFor(() -> app.account.bindMobiles.contains("+86 13800000004")));

        bind.importButton.performClick();
        // One click disables the import button, sends a single contact.import, and in time sets
        // app.needImport.
        assertFalse(bind.importButton.isEnabled());
        assertEquals(1, sent("contact.import").size());
        assertTrue(waitFor(() -> app.needImport));

        bind.findViewById(R.id.bind_unbind).performClick();
        confirm();
        settle();
        assertEquals(1, sent("delete.mobile").size());
        assertTrue(waitFor(() -> app.account.bindNumber == null));
        bind.findViewById(R.id.back_button).performClick();
        assertTrue(bind.isFinishing());
    }

    @Test
    public void bindEmailSendsOnlyAnAddress() throws Exception {
        login("30004");
        BindEmailActivity bind = (BindEmailActivity) AppStart.open(new Intent(app, BindEmailActivity.class));
        bind.emailInput.setText("not an address");
        bind.findViewById(R.id.bind_button).performClick();
        assertEquals(0, sent("bind.account").size());
        bind.emailInput.setText("carol@example.com");
        bind.findViewById(R.id.bind_button).performClick();
        settle();
        assertEquals(1, sent("bind.account").get(0).getIntExtra("Type", 0));
        assertEquals(bind.getString(R.string.DialogMessageBindSuccessfully), toast());
        assertTrue(waitFor(() -> app.account.bindAccounts.contains("carol@example.com")));
        bind.findViewById(R.id.back_button).performClick();
        assertTrue(bind.isFinishing());
    }

    @Test
    public void mobileBindModifyDeleteFollowTheAccountAndTitle() throws Exception {
        login("30005");
        mobile("bind.mobile", "8613900000005");
        // The service answers each mobile action with its own reply broadcast. The test checks the
        // result code of each reply, then checks that the account, bindNumber and the first
        // screen's title follow the change.
        assertEquals(40105, sent("bind.mobile.reply").get(0).getIntExtra("result", 0));
        assertTrue(waitFor(() -> "8613900000005".equals(app.account.accountId)));
        assertTrue(String.valueOf(first.getTitle()).contains("8613900000005"));
        mobile("modify.mobile", "8613900000006");
        assertEquals(40135, sent("modify.mobile.reply").get(0).getIntExtra("result", 0));
        assertTrue(waitFor(() -> "8613900000006".equals(app.account.bindNumber)));
        assertTrue(String.valueOf(first.getTitle()).contains("8613900000006"));
        mobile("delete.mobile", null);
        assertEquals(40137, sent("delete.mobile.reply").get(0).getIntExtra("result", 0));
        assertTrue(waitFor(() -> app.account.bindNumber == null));
        assertFalse(String.valueOf(first.getTitle()).contains("8613900000006"));
    }

    @Test
    public void bindFailuresToastAndFailedRepliesChangeNothing() throws Exception {
        login("30006");
        BindAccountActivity bind = (BindAccountActivity) AppStart.open(new Intent(app, BindAccountActivity.class));
        // The result codes go straight to the service. With BindAccountActivity open, the first
        // two show their own failure toasts.
        reply(40156, 1);
        assertEquals(bind.getString(R.string.DialogMessageBindFailed), toast());
        reply(40133, 5);
        assertEquals(bind.getString(R.string.DialogMessageBindFailedBinded), toast());
        reply(40155, 2);
        // After the three bind results, two bind.account.reply broadcasts have been sent.
        assertEquals(2, sent("bind.account.reply").size());
        // Counting query.account.reply before the delete result shows that this reply is passed on
        // but causes no new account query.
        int queried = sent("query.account.reply").size();
        reply(40160, 1);
        assertEquals(40160, sent("delete.account.reply").get(0).getIntExtra("result", 0));
        assertEquals(queried, sent("query.account.reply").size());
    }
}
