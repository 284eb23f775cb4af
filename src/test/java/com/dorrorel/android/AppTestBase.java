package com.dorrorel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.dorrorel.android.stubs.EngineShadow;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as AppStart does, with the engine stand-in answering; helpers to drive it as the screens do. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The prefix that helpers add to short action names, so "login" becomes MSG + "login".
     */
    static final String MSG = "com.dorrorel.android.audiomeeting.msg.";

    protected GlobalData app;
    protected InteractionService service;
    /** The screen that opened at the start. */
    protected Activity first;

    @Before
    public void startApp() throws Exception {
        // Both hold static state, so they are reset before the launch, not after.
        EngineShadow.reset();
        StickyRemovalShadow.asked.clear();
        app = (GlobalData) RuntimeEnvironment.getApplication();
        first = AppStart.launch();
        service = AppStart.service;
    }

    /** Lets the engine's replies under way end before the next test's app starts. */
    @After
    public void stopApp() throws InterruptedException {
        // Without this, replies from one test could land in the next test's app.
        settle();
    }

    /** Runs the main looper and the engine's replies until cond holds (at most 10 s). */
    protected boolean waitFor(BooleanSupplier cond) throws InterruptedException {
        // 500 rounds of about 20 ms each give the 10 s limit. The condition is checked right after
        // each looper drain, so a condition that already holds returns on the first pass.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean())
                return true;
            EngineShadow.awaitReplies();
            Thread.sleep(20);
        }
        // One last check after the final wait, so a reply that came in late still counts.
        return cond.getAsBoolean();
    }

    /** Lets the replies and broadcasts under way settle. */
    protected void settle() throws InterruptedException {
        // A fixed ten rounds, so settle always takes at least 300 ms whether or not anything is
        // pending.
        for (int i = 0; i < 10; i++) {
            EngineShadow.awaitReplies();
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Moves the clock on, running what the app posted for then. */
    protected void later(long ms) throws InterruptedException {
        // Moves the main looper's clock forward, so delayed posts due within ms run, then lets any
        // replies they caused settle.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        settle();
    }

    protected Intent broadcast(String action, Bundle extras, boolean sticky) {
        // Full actions that start with "com." are used as given; any other action gets the MSG
        // prefix.
        Intent intent = new Intent(action.startsWith("com.") ? action : MSG + action);
        if (extras != null)
            intent.putExtras(extras);
        if (sticky)
            app.sendStickyBroadcast(intent);
        else
            app.sendBroadcast(intent);
        // Drains the looper so the registered receivers have run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    /** The engine's reply, handed to the service as the engine does. */
    protected void reply(int code, int subCode) throws InterruptedException {
        // Calls the service's result method directly on this thread, as if the engine had
        // answered.
        service.ReturnResult(code, subCode);
        settle();
    }

    /** Logs userId in through the login broadcast, as SimpleLoginActivity sends it. */
    protected void login(String userId) throws InterruptedException {
        Bundle b = new Bundle();
        b.putString("userId", userId);
        b.putString("userPwd", "secret");
        b.putInt("network", 0);
        // Replies are counted first, so the wait needs a new login.reply and is not satisfied by
        // one left from an earlier login. The login goes out sticky, matching the comment above.
        int replies = sent("login.reply").size();
        broadcast("login", b, true);
        // The result is ignored, so a login that never finishes shows up only in the test's later
        // assertions.
        waitFor(() -> app.loggedIn && app.callState == CallState.NORMAL && sent("login.reply").size() > replies);
    }

    /** The intents of the broadcasts sent so far with this action. */
    protected List<Intent> sent(String action) {
        String full = action.startsWith("com.") ? action : MSG + action;
        List<Intent> found = new ArrayList<Intent>();
        // Robolectric records every broadcast sent since the app started, so the list is
        // cumulative and in the order sent.
        for (Intent i : shadowOf(app).getBroadcastIntents())
            if (full.equals(i.getAction()))
                found.add(i);
        return found;
    }

    /** The dialog shown last. */
    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** The message of the dialog shown last. */
    protected static String message() {
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    protected static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** The system drops the sticky intents that the app asked to remove (Robolectric keeps them all). */
    protected static void forget(String... actions) {
        // Reaches Robolectric's private map of sticky intents by reflection, because removing a
        // sticky broadcast there does not drop it.
        Map<?, ?> sticky = ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()),
                "stickyIntents");
        for (String a : actions)
            if (StickyRemovalShadow.asked.remove(MSG + a))
                sticky.remove(MSG + a);
    }

    /** Opens the next activity the app started, as the host does; null when none. */
    protected Activity openNext() throws Exception {
        // Takes the next started activity off Robolectric's queue, so each intent is opened at
        // most once.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : AppStart.open(next);
    }

    /** Skips started activities until one of this class, and opens it. */
    protected <T extends Activity> T openNext(Class<T> type) throws Exception {
        Intent next;
        // Intents of other classes are consumed while searching, so a later openNext will not see
        // them.
        while ((next = shadowOf(app).getNextStartedActivity()) != null)
            if (next.getComponent().getClassName().equals(type.getName()))
                return type.cast(AppStart.open(next));
        return null;
    }
}
