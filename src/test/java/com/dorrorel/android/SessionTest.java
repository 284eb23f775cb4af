/*
 * Tests the session lifecycle: registering, logging in from the form, the saved login on the next
 * start, failed login and register, logout (normal and while a login is pending), reconnecting
 * after a connectivity change or a lost connection, forced offline, and password and profile
 * changes. Engine answers either come from the engine shadow's reply threads or are injected with
 * reply(code, subCode). Results are read from the recorded broadcasts (sent), toasts,
 * notifications and app fields. Broadcast counts accumulate over a test, so later waits count
 * every earlier reply too.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.stubs.EngineShadow;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.PropsStore;

import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SessionTest extends AppTestBase {

    /**
     * The cast fails with ClassCastException if the id names a view that is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Calls the handler directly with a fake item, so a menu choice needs no inflated or visible
     * options menu.
     */
    private static void menu(BaseActivity a, int id) {
        a.onOptionsItemSelected(new RoboMenuItem(id));
    }

    /** True when the screen's menu offers this item. */
    private static boolean offers(BaseActivity a, int id) {
        // The PopupMenu only supplies an empty Menu; onCreateOptionsMenu is never called, so only
        // the items added by onPrepareOptionsMenu count.
        Menu m = new PopupMenu(a, a.contentView).getMenu();
        a.onPrepareOptionsMenu(m);
        return m.findItem(id) != null;
    }

    /**
     * Counts the recorded broadcasts whose int extra result equals code; a broadcast without the
     * extra reads as 0, so code 0 would also count those.
     */
    private int results(String action, int code) {
        int n = 0;
        for (Intent i : sent(action))
            if (i.getIntExtra("result", 0) == code)
                n++;
        return n;
    }

    /** waitFor with more patience: a 50014 under load can take longer than one waitFor. */
    private void await(BooleanSupplier cond) throws InterruptedException {
        // Calls waitFor up to three times and stops at the first success; the assert after settle
        // checks the condition again, so one that held during waitFor but no longer holds after
        // settle still fails.
        for (int i = 0; i < 3 && !waitFor(cond); i++)
            ;
        settle();
        assertTrue(cond.getAsBoolean());
    }

    private void loginReplies(int n) throws InterruptedException {
        // Waits for at least n login.reply broadcasts in the whole test, so a second login in the
        // same test must wait for 2.
        await(() -> sent("login.reply").size() >= n);
    }

    private void loggedIn(String userId) throws InterruptedException {
        login(userId);
        loginReplies(1);
    }

    /** What msg.login leaves while the engine has yet to answer. */
    private void loginPending() {
        // Sets only the state a login request leaves, without calling the engine, so no reply is
        // under way and the test supplies the engine's answer itself with reply().
        service.loginParams = LoginParams.create();
        app.callState = CallState.LOGINNING;
    }

    private void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; otherwise a connected Wi-Fi network
        // is reported.
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void registerShowsTheNewNumberAndLogsItIn() throws Exception {
        first.findViewById(R.id.first_register).performClick();
        SimpleRegisterActivity reg = openNext(SimpleRegisterActivity.class);
        // The engine shadow's RegNew takes the first string it is handed as the new number, so the
        // number expected on screen and in Tv2tel is the typed name 40001.
        type(reg, R.id.register_name, "40001");
        type(reg, R.id.register_password, "pw");
        reg.findViewById(R.id.register_button).performClick();
        // In the engine shadow, registering answers 503/14 and the direct login that follows
        // answers 50014/1, so waiting for one login reply covers both steps.
        loginReplies(1);
        assertEquals(1, results("register.reply", 503));
        assertEquals("40001", sent("register.directlogin").get(0).getStringExtra("Tv2tel"));
        assertEquals(reg.getString(R.string.TextRegisterNumber, "40001"),
                ((TextView) reg.findViewById(R.id.register_result)).getText().toString());
        assertEquals("40001", app.account.accountId);
        assertNotNull(openNext(MainActivity.class));
    }

    @Test
    public void loginFormGoesHomeAndTheSavedLoginLogsInOnTheNextStart() throws Exception {
        first.findViewById(R.id.first_login).performClick();
        SimpleLoginActivity form = openNext(SimpleLoginActivity.class);
        type(form, R.id.login_user_id, "40002");
        type(form, R.id.login_password, "pw2");
        form.findViewById(R.id.login_button).performClick();
        loginReplies(1);
        MainActivity home = openNext(MainActivity.class);
        assertTrue(String.valueOf(home.getTitle()).contains("40002"));
        // the login is saved in the private file TV2TEL.props
        Properties p = PropsStore.load(app, "TV2TEL.props");
        assertEquals("40002", p.getProperty("UserId"));
        assertEquals("pw2", p.getProperty("Password"));

        // next start: a new process reads the file, the service logs in by itself
        service.onDestroy();
        // the system drops what the app removed (Robolectric keeps every sticky intent)
        ((Map<?, ?>) ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()),
                "stickyIntents")).clear();
        // Clearing the in-memory session and running onCreate again leaves the props file as the
        // only thing that carries the login into the next start.
        app.clearSession();
        app.onCreate();
        // Because stickyIntents was cleared above, any sticky login broadcast found further down
        // can only come from this start's automatic login.
        Activity start = AppStart.launch();
        assertTrue(start instanceof MainActivity);
        // Two replies: the first from the form login earlier in this test, the second from the
        // automatic login after the restart.
        loginReplies(2);
        assertEquals("40002", app.account.accountId);
        // the saved password is not left in a sticky broadcast that any app could read
        assertNull(app.registerReceiver(null, new IntentFilter(MSG + "login")));
        assertTrue(String.valueOf(start.getTitle()).contains("40002"));
    }

    @Test
    public void failedLoginOrRegisterStaysOnTheFormWithAMessage() throws Exception {
        first.findViewById(R.id.first_login).performClick();
        SimpleLoginActivity form = openNext(SimpleLoginActivity.class);
        // Injects 507/1 as the engine's answer to the pending login; the expected toast text is
        // TextLoginFailed formatted with 507.
        loginPending();
        reply(507, 1);
        String msg = form.getString(R.string.TextLoginFailed, 507);
        assertTrue(waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(CallState.OFFLINE, app.callState);
        assertFalse(form.isFinishing());
        // A null means no home screen was opened, so the failed login left the form in place.
        assertNull(openNext(MainActivity.class));
        // a lost connection with no account and no login under way is reported as a failed login
        new CallbackRunnable(service, 33333, 2).run();
        // The callback ran directly on the test thread above, not through a reply thread, with
        // 33333/2; with no account and no login under way, it is reported through the same
        // failed-login toast, formatted with 33333.
        String lost = form.getString(R.string.TextLoginFailed, 33333);
        assertTrue(waitFor(() -> lost.equals(ShadowToast.getTextOfLatestToast())));

        SimpleRegisterActivity reg = (SimpleRegisterActivity) AppStart.open(
                new Intent(app, SimpleRegisterActivity.class));
        // 504 answers the register request with the same subCode 14 that the success 503 uses; the
        // failure must show on the form and must not trigger register.directlogin.
        reply(504, 14);
        String failed = reg.getString(R.string.TextRegisterFailed, 504);
        assertTrue(waitFor(() -> failed.equals(((TextView) reg.findViewById(R.id.register_result)).getText().toString())));
        assertEquals(0, sent("register.directlogin").size());
    }

    @Test
    public void logoutClosesTheDialogAndReturnsToTheFirstScreen() throws Exception {
        loggedIn("40004");
        MainActivity home = (MainActivity) AppStart.open(new Intent(app, MainActivity.class));
        menu(home, R.id.MenuLogout);
        // The dialog is kept in a local because the field is set to null when the logout ends, and
        // the test still needs the object to check isShowing.
        ProgressDialog dialog = home.logoutDialog;
        assertTrue(waitFor(() -> !dialog.isShowing() && home.logoutDialog == null));
        assertEquals(1, sent("logout.reply").size());
        assertFalse(app.loggedIn);
        // Logging out resets the account to Account.DEFAULT, not to null.
        assertEquals(Account.DEFAULT, app.account);
        assertNotNull(openNext(FirstActivity.class));
        assertEquals(home.getString(R.string.app_name), String.valueOf(home.getTitle()));
    }

    @Test
    public void logoutWhileLoggingInCancelsTheLoginAndEnablesForceCloseAfterTenSeconds() throws Exception {
        // No login is made first; loginPending below makes the logout find a login still under
        // way, so it has to cancel rather than log out.
        MainActivity home = (MainActivity) AppStart.open(new Intent(app, MainActivity.class));
        loginPending();
        menu(home, R.id.MenuLogout);
        settle();
        // A pending login is cancelled with login.cancel and no logout broadcast is sent at all.
        assertEquals(1, sent("login.cancel").size());
        assertEquals(0, sent("logout").size());
        Button force = home.logoutDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // After 9 s the force-close button is still disabled, and after another 1.5 s (10.5 s in
        // all) it is enabled, which brackets the ten-second delay.
        later(9000);
        assertFalse(force.isEnabled());
        later(1500);
        assertTrue(force.isEnabled());
        assertEquals(home.getString(R.string.DialogButtonForceClose), force.getText().toString());

        // the engine answers the login late: the cancel ends it
        reply(50014, 1);
        // The late 50014 success ends as login.cancel.reply, not as a login, because the cancel is
        // under way.
        assertTrue(waitFor(() -> sent("login.cancel.reply").size() == 1));
        assertTrue(waitFor(() -> home.logoutDialog == null));
        assertFalse(app.loggedIn);
        assertEquals(CallState.OFFLINE, app.callState);
        assertNotNull(openNext(FirstActivity.class));
    }

    @Test
    public void connectivityChangeWhileLoggedInLogsInAgainSilentlyAfterFiveSeconds() throws Exception {
        loggedIn("40006");
        // A bare CONNECTIVITY_ACTION with no extras is enough to mark a reconnect as pending and
        // to send network.disconnected.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertTrue(waitFor(() -> app.reconnectPending && sent("network.disconnected").size() > 0));
        // Four seconds in, still logged in; the next 1.5 s takes the clock to 5.5 s, past the
        // five-second delay.
        later(4000);
        // ReconnectRunnable has not run yet (it marks the session logged out first)
        assertTrue(app.loggedIn);
        later(1500);
        // The retry ends with the service's reconnecting flag set, the session logged in and
        // NORMAL again, and no reconnect left pending.
        await(() -> service.reconnecting && app.loggedIn && app.callState == CallState.NORMAL && !app.reconnectPending);
    }

    @Test
    public void lostConnectionWithoutNetworkShowsTheNoticeAndMenuReconnectLogsInAtOnce() throws Exception {
        loggedIn("40007");
        BaseActivity home = (BaseActivity) AppStart.open(new Intent(app, MainActivity.class));
        String notice = home.getString(R.string.TextCheckNetworkNotOpen);
        // Before the connection is lost, the Reconnect item is not offered.
        assertFalse(offers(home, R.id.MenuReconnect));
        network(false);
        // 33333/2 is injected as a lost connection while the network is down, which must show
        // TextCheckNetworkNotOpen and offer Reconnect.
        reply(33333, 2);
        assertTrue(waitFor(() -> app.reconnectPending && AppStart.describe(home).contains(notice)));
        assertTrue(offers(home, R.id.MenuReconnect));
        // no network at the retry: it is put off another 5 s
        later(5500);
        // At 5.5 s the retry found no network, so the session is still logged out and the
        // reconnect is still pending.
        assertFalse(app.loggedIn);
        assertTrue(app.reconnectPending);

        network(true);
        // With the network back, choosing Reconnect logs in without waiting for the next
        // five-second retry, and the notice must be gone.
        menu(home, R.id.MenuReconnect);
        await(() -> app.loggedIn && app.callState == CallState.NORMAL && !app.reconnectPending);
        assertFalse(AppStart.describe(home).contains(notice));
    }

    @Test
    public void forcedOfflineClearsTheSessionAndShowsTheScreen() throws Exception {
        loggedIn("40008");
        // In the engine shadow this clears the account and the session and sends 716/1 from the
        // far side.
        EngineShadow.forceLogout();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = app.getString(R.string.NotificationTitleForceOffline);
        // The forced-offline notification is expected under id 0, identified by its ticker text.
        assertTrue(waitFor(() -> title.equals(String.valueOf(shadowOf(nm).getNotification(0).tickerText))));
        assertEquals(1, sent("force.offline").size());
        assertEquals(Account.DEFAULT, app.account);
        assertEquals(CallState.OFFLINE, app.callState);
        // needRelogin stays set after the session is cleared.
        assertTrue(app.needRelogin);
        ForceOfflineActivity shown = openNext(ForceOfflineActivity.class);
        assertNotNull(shown);
        assertEquals(first.getString(R.string.app_name), String.valueOf(first.getTitle()));
        shown.findViewById(R.id.close_button).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void passwordAndProfileChangesReplyAndTheProfileIsReadAgain() throws Exception {
        loggedIn("40009");
        Bundle b = new Bundle();
        b.putString("OldPassword", "secret");
        b.putString("NewPassword", "new");
        broadcast("change.password", b, false);
        settle();
        // 525 is the code the engine shadow's ChangePwd answers with.
        assertEquals(1, results("change.password.reply", 525));

        b = new Bundle();
        // The six strings follow GetClientInfo's order (company, department, title, email, phone,
        // nickname), so Co is the company checked below.
        b.putStringArray("Profile", new String[] { "Co", "Dept", "Boss", "a@b.c", "123", "Ann" });
        broadcast("modify.profile", b, false);
        settle();
        assertEquals(1, results("modify.profile.reply", 10420));
        // The company changes only when the profile is read again after the 10420 reply, so it is
        // polled.
        assertTrue(waitFor(() -> "Co".equals(app.account.company)));

        // failures reply without touching the profile
        app.account.company = "kept";
        reply(526, 1);
        reply(10421, 1);
        assertTrue(waitFor(() -> results("change.password.reply", 526) == 1 && results("modify.profile.reply", 10421) == 1));
        // The engine still holds Co from the earlier ChangeInfo, so a re-read after either failure
        // would have replaced kept with Co.
        assertEquals("kept", app.account.company);
    }
}
