/*
 * Checks the parts every screen shares and the small screens around them: the options menu
 * (language, settings, feedback, about, quit), the title-bar banner and reconnect item, rotation,
 * the settings list, the saved orientation, the guide pager, the first screen, the pay web view,
 * notice screens and the service's notification. Helpers read the class a screen started from its
 * shadow, click the first clickable span of a text, take the banner as the first child of the
 * content view's parent and read notification 0. Several tests work on the screen the base class
 * opened as first.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.PropsStore;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ChromeTest extends AppTestBase {

    private String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The greedy pattern drops everything up to the last dot, so ".SimpleSettingListActivity"
        // becomes "SimpleSettingListActivity"; null when nothing was started.
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static void clickSpan(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Clicks only the first clickable span and fails if the text has none.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    private static TextView titleBar(BaseActivity activity) {
        // The banner is found by position, so it must stay the first child of the layout that
        // holds the content view.
        return (TextView) ((ViewGroup) activity.contentView.getParent()).getChildAt(0);
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Always reads notification id 0, the one the app's service shows.
        return shadowOf(nm).getNotification(0);
    }

    @Test
    public void menuSwitchesLocaleOpensSettingsFeedbackAboutAndQuits() throws Exception {
        BaseActivity screen = (BaseActivity) first;
        View before = screen.contentView;
        // The finally switches back to US English even when an assertion fails, so the German
        // setting is not left saved for other tests.
        try {
            shadowOf(screen).clickMenuItem(R.id.Menu_de);
            settle();
            assertEquals(Locale.GERMAN.getLanguage(), app.locale.getLanguage());
            // The saved value is language, comma, country; German is stored with an empty country,
            // hence "de,".
            assertEquals("de,", PropsStore.load(app, "TV2TEL.props").getProperty("Locale"));
            // Changing the language rebuilds the screen's content view.
            assertNotSame(before, screen.contentView);
        } finally {
            shadowOf(screen).clickMenuItem(R.id.Menu_enUS);
            settle();
        }
        assertEquals("en,US", PropsStore.load(app, "TV2TEL.props").getProperty("Locale"));

        shadowOf(screen).clickMenuItem(R.id.MenuSettings);
        assertEquals("SimpleSettingListActivity", started(screen));
        shadowOf(screen).clickMenuItem(R.id.MenuFeedback);
        Intent feedback = shadowOf(screen).getNextStartedActivity();
        // Feedback opened from the menu is marked First and is opened and closed at once.
        assertTrue(feedback.getBooleanExtra("First", false));
        AppStart.open(feedback).findViewById(R.id.close_button).performClick();

        shadowOf(screen).clickMenuItem(R.id.MenuAbout);
        // The phone link in the About dialog starts a dial intent.
        clickSpan((TextView) shadowOf(dialog()).getView().findViewById(R.id.TextViewAboutPhone));
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());

        shadowOf(screen).clickMenuItem(R.id.MenuQuit);
        // Confirming quit stops InteractionService, clears app.started and finishes the screen.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(InteractionService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(app.started);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void titleShowsAccountAndNetworkNoticeReconnectAndRotation() throws Exception {
        login("31001");
        // the session task the login posts clears a pending reconnect: let it run first
        assertTrue(waitFor(() -> sent("login.reply").size() > 0));
        settle();
        BaseActivity screen = (BaseActivity) first;
        assertTrue(String.valueOf(screen.getTitle()).contains("31001"));
        // With no active network the next reply makes the banner show the network-not-open text,
        // and clicking it opens the notice screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        reply(44444, 0);
        TextView banner = titleBar(screen);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(app.getString(R.string.TextCheckNetworkNotOpen), banner.getText().toString());
        banner.performClick();
        Activity notice = openNext(NetworkUnavailableActivity.class);
        notice.findViewById(R.id.close_button).performClick();
        assertTrue(notice.isFinishing());

        // the platform's own menu, as the window hands it to the screen
        Menu menu = (Menu) Class.forName("com.android.internal.view.menu.MenuBuilder").getConstructor(Context.class).newInstance(screen);
        screen.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.MenuReconnect) != null);
        shadowOf(screen).clickMenuItem(R.id.MenuReconnect);
        // The reconnect item sends a reconnect broadcast with now set to true.
        assertTrue(sent("reconnect").get(0).getBooleanExtra("now", false));

        // a rotation as the host delivers it: the screen stays and is redrawn
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity shown = home.get();
        View before = shown.contentView;
        // Starts from a copy of the current configuration and swaps the width and height, so a 320
        // by 480 screen turns into 480 by 320.
        Configuration turned = new Configuration(shown.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = turned.screenHeightDp;
        // The original width is read again from the resources because the line above has already
        // overwritten it in turned.
        turned.screenHeightDp = shown.getResources().getConfiguration().screenWidthDp;
        home.configurationChange(turned);
        later(300);
        // The same activity object survives the change; only its content view is rebuilt.
        assertSame(shown, home.get());
        assertNotSame(before, shown.contentView);
    }

    @Test
    public void settingsListOpensEachScreen() throws Exception {
        Activity list = AppStart.open(new Intent(app, SimpleSettingListActivity.class));
        // The ids and the expected screen names are matched by index.
        int[] ids = { R.id.settings_account, R.id.settings_orientation, R.id.settings_contacts, R.id.settings_pay,
                R.id.settings_update, R.id.settings_guide, R.id.settings_monitor };
        String[] screens = { "MyAccountActivity", "OrientationSettingsActivity", "PhoneContactActivity", "PayActivity",
                "CheckUpdateActivity", "GuideActivity", "MonitorSettingsActivity" };
        for (int i = 0; i < ids.length; i++) {
            list.findViewById(ids[i]).performClick();
            assertEquals(screens[i], started(list));
        }
    }

    @Test
    public void orientationChosenIsUsedEverywhereAndKeptAcrossStarts() throws Exception {
        BaseActivity screen = (BaseActivity) first;
        Activity settings = AppStart.open(new Intent(app, OrientationSettingsActivity.class));
        settings.findViewById(R.id.orientation_landscape).performClick();
        settle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.orientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, settings.getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        // Clearing the value in memory and running onCreate again shows the choice is reloaded
        // from what was saved.
        app.orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        app.onCreate();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.orientation);
        // A screen opened afterwards also asks for landscape.
        Activity opened = AppStart.open(new Intent(app, CheckUpdateActivity.class));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, opened.getRequestedOrientation());

        settings.findViewById(R.id.orientation_auto).performClick();
        settle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, app.orientation);
        settings.findViewById(R.id.back_button).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void guideShowsEnterOnLastPageOnly() throws Exception {
        GuideActivity guide = (GuideActivity) AppStart.open(new Intent(app, GuideActivity.class));
        assertEquals(View.GONE, guide.enterLayout.getVisibility());
        // Page 2 is the last page; the enter button shows after 600 and takes focus after another
        // 600.
        guide.pager.setCurrentItem(2);
        later(600);
        assertEquals(View.VISIBLE, guide.enterLayout.getVisibility());
        later(600);
        assertTrue(guide.enterButton.isFocused());
        // Going back to page 1 hides the enter button again.
        guide.pager.setCurrentItem(1);
        later(200);
        assertEquals(View.GONE, guide.enterLayout.getVisibility());
        guide.pager.setCurrentItem(2);
        later(600);
        guide.enterButton.performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void firstScreenOpensLoginRegisterAndFeedback() throws Exception {
        FirstActivity screen = (FirstActivity) first;
        clickSpan((TextView) screen.findViewById(R.id.first_feedback));
        Intent feedback = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(feedback.getBooleanExtra("First", false));
        // The feedback link leaves the first screen open, while login finishes it.
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.first_login).performClick();
        assertEquals("SimpleLoginActivity", started(screen));
        assertTrue(screen.isFinishing());
        FirstActivity again = (FirstActivity) AppStart.open(new Intent(app, FirstActivity.class));
        again.findViewById(R.id.first_register).performClick();
        assertEquals("SimpleRegisterActivity", started(again));
    }

    @Test
    public void payPageGoesBackThenCloses() throws Exception {
        PayActivity pay = (PayActivity) AppStart.open(new Intent(app, PayActivity.class).setData(android.net.Uri.parse("http://pay.example/a")));
        assertEquals("http://pay.example/a", shadowOf(pay.webView).getLastLoadedUrl());
        // The client takes over the link and loads it in the same web view.
        assertTrue(shadowOf(pay.webView).getWebViewClient().shouldOverrideUrlLoading(pay.webView, "http://pay.example/b"));
        assertEquals("http://pay.example/b", shadowOf(pay.webView).getLastLoadedUrl());
        // the pages as the WebView would record them once loaded
        shadowOf(pay.webView).pushEntryToHistory("http://pay.example/a");
        shadowOf(pay.webView).pushEntryToHistory("http://pay.example/b");
        // With two pages in the history, the first back goes back once and keeps the page open;
        // the second back closes it.
        pay.findViewById(R.id.back_button).performClick();
        assertFalse(pay.isFinishing());
        assertEquals(1, shadowOf(pay.webView).getGoBackInvocations());
        pay.findViewById(R.id.back_button).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void noticeScreensShowAndClose() throws Exception {
        Activity update = AppStart.open(new Intent(app, CheckUpdateActivity.class));
        update.findViewById(R.id.back_button).performClick();
        assertTrue(update.isFinishing());
        login("31004");
        // Reply 33333 opens the disconnected notice and reply 44444 the exception notice; both
        // close with their close buttons.
        reply(33333, 2);
        Activity disconnected = openNext(DisconnectedActivity.class);
        reply(44444, 1);
        Activity exception = openNext(ExceptionActivity.class);
        exception.findViewById(R.id.close_button).performClick();
        disconnected.findViewById(R.id.close_button).performClick();
        assertTrue(exception.isFinishing() && disconnected.isFinishing());
    }

    @Test
    public void serviceKeepsOngoingNotification() throws Exception {
        login("31002");
        // Going to the background makes the service show an ongoing notification with the avatar
        // icon.
        broadcast("background", null, false);
        settle();
        Notification n = notification();
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(R.drawable.avatar, n.icon);

        Bundle missed = new Bundle();
        missed.putBoolean("Missed", true);
        // A talk end marked Missed counts one missed call and switches the notification to the
        // missed icon and a ticker carrying the count 1.
        broadcast("talk.end", missed, false);
        settle();
        assertEquals(1, app.missedCalls);
        assertEquals(R.drawable.missed, notification().icon);
        assertEquals(app.getString(R.string.NotificationTitleMissedCall, 1), String.valueOf(notification().tickerText));

        broadcast("notification", null, false);
        settle();
        // Tapping the notification opens StartActivity and sends one notification.response.
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, sent("notification.response").size());

    }
}
