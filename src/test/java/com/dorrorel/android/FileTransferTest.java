/*
 * Robolectric tests of sending and receiving files. The fake engine offers or accepts files; the
 * app records the current file and broadcasts progress and result intents; the transfer screens
 * show status text and dialogs. screen waits for a started activity of a given class and opens it.
 * receiving builds the shared start state: an incoming file offered, recorded, and its transfer
 * screen open. Later tests feed engine replies by code, then check screen text, dialogs and
 * broadcasts, and that currentFile is cleared when a transfer ends.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.stubs.EngineShadow;
import com.dorrorel.android.util.FileNotifier;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class FileTransferTest extends AppTestBase {

    /**
     * Assigned inside the wait lambda in screen; it is a field because a local variable cannot be
     * assigned inside a lambda.
     */
    private Intent started;

    /** Waits for the app to start a screen of this class, and opens it. */
    private <T extends android.app.Activity> T screen(Class<T> type) throws Exception {
        // Reset so that an intent found by an earlier call is not returned again.
        started = null;
        assertTrue(waitFor(() -> {
            Intent i;
            // Drains started activities and discards those of other classes until one of the
            // wanted class turns up or the queue is empty; the wait repeats this until a match is
            // found.
            while (started == null && (i = shadowOf(app).getNextStartedActivity()) != null)
                if (i.getComponent().getClassName().equals(type.getName()))
                    started = i;
            return started != null;
        }));
        return type.cast(AppStart.open(started));
    }

    private String message(AlertDialog d) {
        // String.valueOf turns a missing message into "null" instead of throwing, so comparisons
        // still run.
        return String.valueOf(shadowOf(d).getMessage());
    }

    /** An offered file, recorded, with its transfer screen open as accepting opens it. */
    private FileTransferActivity receiving() throws Exception {
        login("20001");
        EngineShadow.incomingFile("20002", "notes.txt", 1234);
        // currentFile is set as soon as the offer arrives. The screen is then opened directly, as
        // accepting would open it, without clicking through the offer screen.
        assertTrue(waitFor(() -> app.currentFile != null));
        // The final false marks a receive, matching the false Send extra checked in the accept
        // test.
        service.showFileTransfer("20002", "notes.txt", 1234, false);
        return screen(FileTransferActivity.class);
    }

    @Test
    public void sendFileShowsContactNameSizeProgressAndSent() throws Exception {
        login("20001");
        File file = new File(app.getFilesDir(), "photo.dat");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 321 bytes of zeros, so the shown size can be checked against 321.
            out.write(new byte[321]);
        }
        FileSendActivity form = (FileSendActivity) AppStart.open(new Intent(app, FileSendActivity.class));
        ((EditText) form.findViewById(R.id.file_send_contact)).setText("20002");
        ((EditText) form.findViewById(R.id.file_send_path)).setText(file.getPath());
        FileTransferActivity shown;
        // FileSendThread waits on FileNotifier before the engine starts, so the screen listens in time
        synchronized (FileNotifier.class) {
            form.findViewById(R.id.file_send_send).performClick();
            assertTrue(form.isFinishing());
            // Both the click and the lookup of the screen happen while the lock is held, so the
            // screen is open before the send thread can carry on.
            shown = screen(FileTransferActivity.class);
        }
        assertTrue(waitFor(() -> sent("file.success").size() == 1 && app.currentFile == null));
        // The exact result code the engine gives when a send completes.
        assertEquals(40131, sent("file.success").get(0).getIntExtra("Result", 0));
        String what = text(shown, R.id.file_transfer_file);
        assertTrue(what, what.contains("20002") && what.contains("photo.dat") && what.contains("321"));
        // Progress reaches 100, and exactly one remaining-size update is broadcast on the way.
        assertEquals(100, shown.progressBar.getProgress());
        assertEquals(1, sent("file.remain.info").size());
        assertEquals("File sent.", text(shown, R.id.file_transfer_status));
        // one's own file is not unread
        assertNull(FileNotifier.loadUnread(app, "20001").get("20002"));
        // Confirming the done dialog finishes the screen once the looper has settled.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void receiveFileAcceptRunsToReceivedRefuseClears() throws Exception {
        login("20001");
        EngineShadow.incomingFile("20002", "notes.txt", 1234);
        FileComeActivity come = screen(FileComeActivity.class);
        assertNotNull(app.currentFile);
        // The most recent background broadcast marks the offer as unread.
        assertTrue(sent("background").get(sent("background").size() - 1).getBooleanExtra("Unread", false));
        String what = text(come, R.id.file_come_text);
        assertTrue(what, what.contains("20002") && what.contains("notes.txt") && what.contains("1234"));

        come.findViewById(R.id.file_come_accept).performClick();
        assertTrue(come.isFinishing());
        assertTrue(waitFor(() -> sent("file.success").size() == 1 && app.currentFile == null));
        // A receive completes with a different code from the send in the previous test.
        assertEquals(40122, sent("file.success").get(0).getIntExtra("Result", 0));
        // The accept broadcast carries the full target path, which ends in the offered file name.
        String path = sent("file.accept.self").get(0).getStringExtra("Path");
        assertTrue(path, path.endsWith("notes.txt"));
        Intent transfer = null;
        // Other started screens are skipped up to the transfer screen, whose extras give the
        // sender, the accepted path and Send false.
        while ((transfer = shadowOf(app).getNextStartedActivity()) != null
                && !transfer.getComponent().getClassName().equals(FileTransferActivity.class.getName()))
            ;
        assertEquals("20002", transfer.getStringExtra("Contact"));
        assertEquals(path, transfer.getStringExtra("FileName"));
        assertFalse(transfer.getBooleanExtra("Send", true));

        // A second offer after the first one finished; refusing it sends one reject broadcast and
        // clears currentFile.
        EngineShadow.incomingFile("20003", "song.mp3", 99);
        FileComeActivity second = screen(FileComeActivity.class);
        assertNotNull(app.currentFile);
        second.findViewById(R.id.file_come_reject).performClick();
        settle();
        assertTrue(second.isFinishing());
        assertEquals(1, sent("file.reject.self").size());
        assertNull(app.currentFile);
    }

    @Test
    public void closeButtonClosesTheSendForm() throws Exception {
        FileSendActivity form = (FileSendActivity) AppStart.open(new Intent(app, FileSendActivity.class));
        // Closing without sending finishes the form and never broadcasts file.send.
        form.findViewById(R.id.file_send_close).performClick();
        assertTrue(form.isFinishing());
        assertTrue(sent("file.send").isEmpty());
    }

    @Test
    public void continuePromptShowsOnceAndYesGoesOn() throws Exception {
        FileTransferActivity shown = receiving();
        // The continue reply opens a prompt; the same reply a second time must reuse that dialog
        // rather than show another.
        reply(40113, 7);
        AlertDialog prompt = dialog();
        assertEquals("Continue the interrupted file transfer?", message(prompt));
        reply(40113, 7);
        assertSame(prompt, dialog());
        // Yes sends exactly one continue reply with Result 0, and the transfer then completes as a
        // receive.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> sent("file.success").size() == 1));
        assertEquals(0, sent("file.continue.reply").get(0).getIntExtra("Result", -1));
        assertEquals(1, sent("file.continue.reply").size());
        assertEquals("File received.", text(shown, R.id.file_transfer_status));
        assertNull(app.currentFile);
    }

    @Test
    public void continueNoStopsAndShowsCancelled() throws Exception {
        FileTransferActivity shown = receiving();
        reply(40113, 7);
        // No answers with Result 1, sends one cancel broadcast, clears currentFile, and then shows
        // the cancelled dialog.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitFor(() -> app.currentFile == null && sent("file.cancel").size() == 1));
        assertEquals(1, sent("file.continue.reply").size());
        assertEquals(1, sent("file.continue.reply").get(0).getIntExtra("Result", -1));
        settle();
        assertEquals("The file transfer was canceled.", message(dialog()));
        // Cancelling the final dialog finishes the screen.
        dialog().cancel();
        settle();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void progressOnlyMovesUpAndFailureEndsTheTransfer() throws Exception {
        FileTransferActivity shown = receiving();
        Bundle b = new Bundle();
        // After 60, 35 and 120 in that order the bar still shows 60, so neither the drop to 35 nor
        // the 120 is applied.
        for (int remain : new int[] { 60, 35, 120 }) {
            b.putInt("Remain", remain);
            broadcast("file.remain.info", b, false);
        }
        assertEquals(60, shown.progressBar.getProgress());
        // A failure reply clears currentFile at once and sets both the failure dialog and the
        // failure status.
        reply(40124, 7);
        assertNull(app.currentFile);
        assertEquals("File transfer failed., 对方正忙", message(dialog()));
        assertEquals("File transfer failed.", text(shown, R.id.file_transfer_status));
        // A completion reply after the failure sends no success broadcast, because the transfer
        // has already ended.
        reply(40131, 7);
        assertTrue(sent("file.success").isEmpty());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void refusalShowsRefusedAndStopCancels() throws Exception {
        FileTransferActivity shown = receiving();
        // A refusal clears currentFile and shows the refusal dialog.
        reply(40125, 7);
        assertNull(app.currentFile);
        assertEquals("The other side refused the file.", message(dialog()));

        // A new offer sets currentFile again while the old screen is still open; Stop then
        // finishes the screen and sends cancel.self rather than cancel, which clears the offer.
        EngineShadow.incomingFile("20003", "song.mp3", 99);
        assertTrue(waitFor(() -> app.currentFile != null));
        shown.findViewById(R.id.file_transfer_stop).performClick();
        assertTrue(shown.isFinishing());
        settle();
        assertEquals(1, sent("file.cancel.self").size());
        assertNull(app.currentFile);
        assertTrue(sent("file.cancel").isEmpty());
    }
}
