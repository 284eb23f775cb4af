/*
 * Boots the app under Robolectric the way the host would and prints the screen that opens. launch
 * runs StartActivity. If that started a service, launch creates InteractionService from the
 * started intent and keeps it in the static field. It then drains the main looper and opens
 * whichever activity the app asked for. AppTestBase reuses launch and open, so they must leave the
 * app in the state a real start would.
 */
package com.dorrorel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the Android host would: launches StartActivity, creates InteractionService when the
 * app starts it, opens the screen the app asks for and prints it. Run: mvn -q test -Dtest=AppStart -DredirectTestOutput=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Prints the first screen's name and texts, for running by hand.
        System.out.println(describe(launch()));
    }

    /** The service the app started, once created. */
    static InteractionService service;

    /** Launches the app and returns the screen that opened. */
    static Activity launch() throws Exception {
        // Cleared first, so a test never sees the service from an earlier launch.
        service = null;
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent start = shadowOf(app).getNextStartedService();
        if (start != null)
            service = Robolectric.buildService(InteractionService.class, start).create().get();
        // Runs the work the app posted during start-up, so the activity it starts is already
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        return open(shadowOf(app).getNextStartedActivity());
    }

    /** Creates and shows the activity an intent names, as the host does. */
    static Activity open(Intent intent) throws Exception {
        // The class is loaded from the intent's component name. The intent must name an explicit
        // Activity subclass, or the cast throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, so its views are laid out and
        // its receivers are registered.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen's name and the texts it shows, one a line. */
    static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Only TextViews with non-empty text are written, each indented on its own line, in
        // depth-first view order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append("  ").append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }
}
