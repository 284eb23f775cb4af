/*
 * Robolectric tests of remote monitoring: picking a target and camera on the prepare screen,
 * running a monitor session, being monitored by another account, storing monitor settings and fast
 * targets, and the refusals that end an attempt. prepare logs in and walks from the main screen
 * through the monitor tabs to the prepare screen. startMonitor broadcasts a monitor request
 * straight to the app. Progress is tracked by app.callState moving from NORMAL to MONITORING or
 * MONITORED and back, with dialogs clicked and the main looper idled so their effects run.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.stubs.EngineShadow;
import com.dorrorel.android.util.CallState;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MonitorTest extends AppTestBase {

    private MonitorPrepareActivity prepare() throws Exception {
        login("20001");
        AppStart.open(new Intent(app, MainActivity.class)).findViewById(R.id.main_monitor).performClick();
        MonitorMainActivity main = openNext(MonitorMainActivity.class);
        broadcast("title.update", null, false);
        assertTrue(String.valueOf(main.getTitle()).contains("20001"));
        // The network notice must open the network-unavailable screen.
        main.networkNotice.performClick();
        assertNotNull(openNext(NetworkUnavailableActivity.class));
        // the tab's screen, opened from its tab's intent (Robolectric's TabHost starts no tab activity)
        assertNotNull(shadowOf(main.tabHost).getSpecByTag("settings"));
        return (MonitorPrepareActivity) AppStart.open(
                shadowOf(shadowOf(main.tabHost).getSpecByTag("prepare")).getContentAsIntent());
    }

    /**
     * Idles the main looper after the click, so the button's handler and any work it posts run
     * before the test goes on.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends the request with an empty password and camera 0 straight to the app, under the app's
     * action prefix, without going through the prepare screen.
     */
    private void startMonitor(String target) {
        Intent i = new Intent(MSG + "Monitor").putExtra("Target", target).putExtra("Pwd", "").putExtra("Camera", 0);
        app.sendBroadcast(i);
    }

    @Test
    public void prepareMapsMobileOfChosenCountryAndStartsMonitorOfChosenCamera() throws Exception {
        MonitorPrepareActivity prepare = prepare();
        prepare.countryButton.performClick();
        // Item 2 of the country list sets the code 852, which is put in front of the typed mobile:
        // 852 + 91234567 gives 85291234567.
        shadowOf(dialog()).clickOnItem(2);
        assertEquals("852", prepare.countryCodeText.getText().toString());
        prepare.targetEdit.setText("91234567");
        // The password is sent trimmed, so " pw " becomes "pw".
        prepare.passwordEdit.setText(" pw ");
        prepare.startButton.performClick();
        // Item 1 of the camera choice is recorded in MonitorManager as camera 1.
        shadowOf(dialog()).clickOnItem(1);
        assertTrue(waitFor(() -> app.callState == CallState.MONITORING));
        Intent sent = sent("Monitor").get(0);
        assertEquals("85291234567", sent.getStringExtra("Target"));
        assertEquals("pw", sent.getStringExtra("Pwd"));
        assertEquals(1, MonitorManager.getInstance().camera);
        // The waiting dialog is cleared once monitoring has started.
        assertNull(prepare.waitingDialog);
        MonitorActivity monitor = openNext(MonitorActivity.class);
        assertEquals("85291234567", monitor.targetView.getText().toString());
        monitor.hangupButton.performClick();
        assertTrue(waitFor(() -> app.callState == CallState.NORMAL));
    }

    @Test
    public void monitorControlsSnapshotOrientationAndHangup() throws Exception {
        login("20001");
        startMonitor("20002");
        assertTrue(waitFor(() -> app.callState == CallState.MONITORING));
        MonitorActivity monitor = openNext(MonitorActivity.class);
        assertEquals("20002", monitor.targetView.getText().toString());
        assertTrue(waitFor(() -> monitor.controlsView.getVisibility() == View.VISIBLE));
        // The control query is answered with Ability 1, and the controls are already visible by
        // this point.
        assertEquals(1, sent("monitor.query.control.reply").get(0).getIntExtra("Ability", 0));
        monitor.closerButton.performClick();
        assertEquals(1, sent("monitor.control.closer").size());

        // External storage is mounted so that the snapshot can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(waitFor(() -> monitor.frameReady));
        // a later size from the engine reaches the picture
        assertEquals(160, monitor.frameBitmap.getWidth());
        // After SetMode(3) and the size reply, the frame bitmap is 640 wide instead of 160.
        new Jni().SetMode(3);
        reply(40103, 6);
        assertEquals(640, monitor.frameBitmap.getWidth());
        monitor.snapshotButton.performClick();
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        String toast = ShadowToast.getTextOfLatestToast();
        // The saved file's path is taken from the first '/' of the toast text to its end.
        String path = toast.substring(toast.indexOf('/'));
        assertTrue(toast, new File(path).isFile());

        // An orientation of 95 degrees turns the hangup button by -90.
        new MonitorOrientationListener(monitor, monitor).onOrientationChanged(95);
        assertEquals(-90f, monitor.hangupButton.getRotation(), 0f);

        monitor.hangupButton.performClick();
        assertTrue(waitFor(() -> app.callState == CallState.NORMAL));
        assertTrue(monitor.isFinishing());
        // Hanging up clears the number being monitored.
        assertNull(MonitorManager.getInstance().getNumber());
    }

    @Test
    public void beingMonitoredShowsCameraGrantsControlAndClosesOnFarEnd() throws Exception {
        login("20001");
        // The request asks for camera 1, and the screen shows it formatted as 2.
        EngineShadow.monitorRequest("20002", 1);
        assertTrue(waitFor(() -> app.callState == CallState.MONITORED));
        MonitoredActivity watched = openNext(MonitoredActivity.class);
        assertEquals("20002", watched.numberView.getText().toString());
        assertEquals(watched.getString(R.string.TextCamera, 2), watched.cameraView.getText().toString());
        // This reply is answered with a control reply carrying Ability 1.
        reply(1070, 9);
        assertEquals(1, sent("monitor.set.control.reply").get(0).getIntExtra("Ability", 0));
        // A hang-up from the far end finishes the screen and returns the state to NORMAL.
        EngineShadow.hangUp();
        assertTrue(waitFor(() -> watched.isFinishing() && app.callState == CallState.NORMAL));
    }

    @Test
    public void settingsStoreMonitorPasswordAndFastTargetsStartMonitor() throws Exception {
        MonitorPrepareActivity prepare = prepare();
        prepare.settingsButton.performClick();
        MonitorSettingsActivity settings = openNext(MonitorSettingsActivity.class);
        settings.enableCheck.setChecked(true);
        settings.passwordEdit.setText("1234");
        settings.saveButton.performClick();
        assertTrue(settings.isFinishing());
        // A fresh settings screen must read back the saved switch and password.
        MonitorSettingsActivity again = (MonitorSettingsActivity) AppStart.open(new Intent(app, MonitorSettingsActivity.class));
        assertTrue(again.enableCheck.isChecked());
        assertEquals("1234", again.passwordEdit.getText().toString());

        prepare.fastButton.performClick();
        // The first press shows a dialog whose OK opens the fast-target editor; once one target is
        // added, the next press lists exactly that one.
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        FastMonitorSettingsActivity fast = openNext(FastMonitorSettingsActivity.class);
        fast.targetEdit.setText("20003");
        // Spinner position 1 is stored with the target and used as camera 1 when the target is
        // picked.
        fast.cameraSpinner.setSelection(1);
        fast.addButton.performClick();
        prepare.fastButton.performClick();
        assertEquals(1, dialog().getListView().getAdapter().getCount());
        shadowOf(dialog()).clickOnItem(0);
        assertTrue(waitFor(() -> app.callState == CallState.MONITORING));
        assertEquals("20003", MonitorManager.getInstance().getNumber());
        assertEquals(1, MonitorManager.getInstance().camera);
        app.sendBroadcast(new Intent(MSG + "Monitor.hangup"));
        assertTrue(waitFor(() -> app.callState == CallState.NORMAL));
    }

    @Test
    public void refusalsAndUnknownMobileAreShownOnPrepareScreenAndEndTheAttempt() throws Exception {
        MonitorPrepareActivity prepare = prepare();
        // Each row holds a reply code, the second argument for reply, and the message the prepare
        // screen must show for it.
        int[][] cases = { { 507, 8, R.string.DialogMessageMonitorBusy }, { 11037, 9, R.string.DialogMessageMonitorRefused },
                { 611, 9, R.string.DialogMessageNotTurnOn }, { 1031, 9, R.string.DialogMessageMonitorRefused } };
        for (int[] c : cases) {
            // Each case starts from MONITORPREPARE and must end at NORMAL.
            app.callState = CallState.MONITORPREPARE;
            reply(c[0], c[1]);
            // The code is used as the assert message, so a failure names its case.
            assertEquals(c[0] + "", prepare.getString(c[2]), message());
            assertEquals(CallState.NORMAL, app.callState);
        }
        // the engine finds no account for the mobile
        EngineShadow.notAUser("8613800138000");
        startMonitor("8613800138000");
        assertTrue(waitFor(() -> prepare.getString(R.string.DialogMessageMobileNotFound).equals(message())));
        settle();
        assertEquals(CallState.NORMAL, app.callState);

        prepare.targetEdit.setText("20002");
        prepare.startButton.performClick();
        // Cancelling the waiting dialog sets cancelled and sends exactly one hangup broadcast.
        click((AlertDialog) prepare.waitingDialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prepare.cancelled);
        assertEquals(1, sent("Monitor.hangup").size());
        prepare.closeButton.performClick();
        assertTrue(prepare.isFinishing());
    }
}
