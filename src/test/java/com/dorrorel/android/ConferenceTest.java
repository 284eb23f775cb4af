/*
 * Runs the conference room screen from the chairman's side (30001) or a member's (30002). Helpers
 * log in, broadcast a chair or join request with its bundle, open the next ConferenceActivity and
 * wait for avConnected before settling. Tests then drive its toggles, broadcasts and EngineShadow
 * room events, and check its public fields, sent broadcasts, toasts, dialogs and app.callState.
 * confirm() presses OK on the latest dialog and returns its message, so one call checks the text
 * and closes the room.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.stubs.EngineShadow;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ConferenceTest extends AppTestBase {

    private ConferenceActivity open(String me, String action, Bundle b) throws Exception {
        login(me);
        return enter(action, b);
    }

    private ConferenceActivity enter(String action, Bundle b) throws Exception {
        broadcast(action, b, false);
        ConferenceActivity a = openNext(ConferenceActivity.class);
        // The wait's result is not asserted here, so a test that needs the connection checks
        // avConnected itself.
        waitFor(() -> a.avConnected);
        settle();
        return a;
    }

    private ConferenceActivity chair() throws Exception {
        Bundle b = new Bundle();
        // The chairman's room details: the title becomes the ConferenceManager title, and the room
        // info broadcast carries the account as its first entry.
        b.putString("TransIP", "127.0.0.1");
        b.putString("Title", "Weekly");
        b.putString("Pwd", "123");
        b.putString("Time", "10:00");
        b.putString("Introduce", "plans");
        return open("30001", "conference.chair", b);
    }

    private static Bundle room(String number) {
        Bundle b = new Bundle();
        // The number of the room to join, with the password the chairman set.
        b.putString("Number", number);
        b.putString("Pwd", "123");
        return b;
    }

    private ConferenceActivity join() throws Exception {
        return open("30002", "conference.join", room("30001"));
    }

    private void send(String action, String number) {
        Bundle b = new Bundle();
        // The member number the chairman's action is aimed at.
        b.putString("VSirNum", number);
        broadcast(action, b, false);
    }

    /** Shows the latest dialog's message, presses its OK and returns the message. */
    private String confirm() throws Exception {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        String text = String.valueOf(shadowOf(d).getMessage());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        return text;
    }

    private int background(ConferenceVideoView v) {
        // The resource the background was made from, used to tell the waiting picture from the
        // video one.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void chairmanOpensRoomConnectsAndLeaves() throws Exception {
        ConferenceActivity a = chair();
        assertEquals(R.drawable.videobackground, shadowOf(a.videoLayout.getBackground()).getCreatedFromResId());
        assertEquals(CallState.CONFERENCE, app.callState);
        reply(40102, 6);
        // After reply 40102 the screen is connected and shows the elapsed seconds.
        assertTrue(a.showSeconds && a.avConnected);
        assertEquals("30001", sent("Office.roominfo").get(0).getStringArrayExtra("Info")[0]);
        assertEquals("Weekly", ConferenceManager.getInstance().getTitle());
        a.hangupButton.performClick();
        assertTrue(waitFor(() -> app.callState == CallState.NORMAL && a.isFinishing()));
        // Leaving clears the room title.
        assertEquals(null, ConferenceManager.getInstance().getTitle());
    }

    @Test
    public void joinOfAnUnboundMobileShowsTheNoticeAndTheNextJoinConnects() throws Exception {
        login("30002");
        EngineShadow.notAUser("13900000777");
        // Joining through a mobile number that is not a user shows a dialog titled MobileNotFound
        // whose message is NoLogin; OK closes the screen.
        broadcast("conference.join", room("13900000777"), false);
        ConferenceActivity lost = openNext(ConferenceActivity.class);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.DialogMessageMobileNotFound), String.valueOf(shadowOf(notice).getTitle()));
        assertEquals(app.getString(R.string.DialogNoLogin), confirm());
        assertTrue(lost.isFinishing());
        assertEquals(CallState.NORMAL, app.callState);
        // Forgetting the not-found reply and resetting dialogs lets the second join prove it
        // connects with no dialog.
        forget("dial.mobile.notfound");
        ShadowAlertDialog.reset();

        ConferenceActivity a = enter("conference.join", room("30001"));
        assertTrue(a.avConnected);
        assertEquals(CallState.CONFERENCE, app.callState);
        assertFalse(a.isFinishing());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void memberAppliesIsInvitedAndStopsSpeaking() throws Exception {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to 5 so the mic toggle can be seen to mute it to 0 and bring back 5.
        am.setStreamVolume(GlobalData.AUDIO_USAGE, 5, 0);
        ConferenceActivity a = join();
        a.cameraToggle.performClick();
        assertTrue(waitFor(() -> a.selfSpeaking && a.videoOn && a.speakToggle.isChecked()));
        // Stopping the camera also turns the speak switch off, and speaking then ends.
        a.cameraToggle.performClick(); // stopping turns the video switch off with the video
        assertFalse(a.videoOn || a.speakToggle.isChecked());
        assertTrue(waitFor(() -> !a.selfSpeaking && !a.speakToggle.isEnabled()));
        a.micToggle.performClick();
        assertTrue(waitFor(() -> a.selfSpeaking && a.speakToggle.isEnabled()));
        assertEquals(0, am.getStreamVolume(GlobalData.AUDIO_USAGE));
        a.micToggle.performClick();
        assertTrue(waitFor(() -> !a.selfSpeaking && !a.speakToggle.isEnabled()));
        assertEquals(5, am.getStreamVolume(GlobalData.AUDIO_USAGE));

        // After each pair of replies the volume is still 5, so these changes never mute it.
        reply(112, 20); // the chairman lets this member speak
        assertTrue(a.selfSpeaking && a.micToggle.isChecked() && a.cameraToggle.isEnabled());
        reply(114, 20);
        assertFalse(a.selfSpeaking || a.micToggle.isChecked());
        reply(120, 20);
        assertTrue(a.selfInvited && a.displayEnabled);
        reply(121, 20);
        assertFalse(a.selfInvited || a.displayEnabled);
        assertEquals(5, am.getStreamVolume(GlobalData.AUDIO_USAGE));

        reply(104, 20); // forbidden: the member's switches go off
        assertFalse(a.micToggle.isEnabled() || a.cameraToggle.isEnabled());
        reply(105, 20);
        assertTrue(a.micToggle.isEnabled() && a.cameraToggle.isEnabled());
    }

    @Test
    public void chairmanForbidsAllowsAndInvitesOthers() throws Exception {
        ConferenceActivity a = chair();
        // A member joining enables the allow-speak toggle; each press sends allow, then forbid.
        EngineShadow.conferenceMemberJoins("Ann", "30002");
        assertTrue(waitFor(() -> a.allowSpeakToggle.isEnabled()));
        a.allowSpeakToggle.performClick();
        assertTrue(waitFor(() -> sent("Office.allow.speak").size() == 1));
        assertTrue(a.allowSpeakToggle.isChecked());
        a.allowSpeakToggle.performClick();
        assertTrue(waitFor(() -> sent("Office.forbid.speak").size() == 1));
        assertTrue(a.speakForbidden && !a.allowSpeakToggle.isChecked());

        send("Office.inviteothers", "30002");
        assertTrue(waitFor(() -> a.otherInvited));
        send("Office.cancelothers", "30002");
        // Cancelling the invitation leaves the member counted as speaking until the stop event
        // arrives.
        assertTrue(waitFor(() -> !a.otherInvited && a.otherSpeaking));
        EngineShadow.conferenceMemberSpeaks("Ann", "30002");
        assertTrue(waitFor(() -> app.getString(R.string.TextConferSpeaking, "Ann", "30002")
                .equals(ShadowToast.getTextOfLatestToast())));
        EngineShadow.conferenceMemberStopsSpeaking("Ann", "30002");
        assertTrue(waitFor(() -> !a.otherSpeaking));
    }

    @Test
    public void ringVideoResolutionMembersAndKick() throws Exception {
        ConferenceActivity a = chair();
        broadcast("Office.hopespeak", null, false);
        // A ring from the chairman shows a toast with the chairman's number in both places.
        assertTrue(waitFor(() -> app.getString(R.string.TextConferRing, "30001", "30001")
                .equals(ShadowToast.getTextOfLatestToast())));
        broadcast("Office.closevideo", null, false);
        settle();
        // Closing the video swaps in the waiting background; opening it brings back the video
        // background.
        assertTrue(waitFor(() -> background(a.videoView) == R.drawable.tel_lcl_vpc_bk_wait));
        broadcast("Office.openvideo", null, false);
        assertTrue(waitFor(() -> background(a.videoView) == R.drawable.videobackground));
        // With mode 2 set, reply 119 sets both video widths to 320.
        new Jni().SetMode(2);
        reply(119, 20);
        assertTrue(a.videoWidth == 320 && a.secondVideoWidth == 320);

        EngineShadow.conferenceMemberJoins("Ann", "30002");
        assertTrue(waitFor(() -> a.allowSpeakToggle.isEnabled()));
        // Kicking the member shows its toast; once it has left the room is empty, the toggle is
        // disabled and DialogNoJoiner is shown.
        send("Office.kickout", "30002");
        assertTrue(waitFor(() -> app.getString(R.string.TextConferKicked, "Ann", "30002")
                .equals(ShadowToast.getTextOfLatestToast())));
        EngineShadow.conferenceMemberLeaves("Ann", "30002");
        assertTrue(waitFor(() -> app.getString(R.string.DialogNoJoiner).equals(ShadowToast.getTextOfLatestToast())
                && !a.allowSpeakToggle.isEnabled()));
    }

    @Test
    public void messagesGoOutAndComeIntoTheChatList() throws Exception {
        ConferenceActivity a = chair();
        Bundle b = new Bundle();
        b.putString("IofficeMessage", "hello all");
        broadcast("Office.message.send", b, false);
        // The sent message must appear in entry 2 of what the service returns.
        assertTrue(waitFor(() -> service.IofficeGetWordMsg()[2].contains("hello all")));
        EngineShadow.conferenceMessage("30002", "Ann", "hi");
        // An incoming message adds one row to both the adapter and the list.
        assertTrue(waitFor(() -> a.messageAdapter.getCount() == 1));
        assertEquals(1, a.messageList.getCount());
        ((ViewPager) a.findViewById(R.id.conference_pager)).setCurrentItem(1);
        // Turning to page 1 marks the second page indicator as focused.
        assertEquals(R.drawable.page_focused, shadowOf(a.pageIndicator2.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void memberClosesWhenChairmanLeavesOrKicksIt() throws Exception {
        ConferenceActivity a = join();
        EngineShadow.conferenceChairmanLeaves();
        // When the chairman leaves, the member sends joinerleave, the call state returns to NORMAL
        // and OK on the LoginOut dialog closes the screen.
        assertTrue(waitFor(() -> sent("Office.joinerleave").size() == 1));
        assertEquals(CallState.NORMAL, app.callState);
        assertEquals(app.getString(R.string.DialogLoginOut), confirm());
        assertTrue(a.isFinishing());

        ConferenceActivity b = join();
        // Reply 102 ends the member's call and shows the kicked-out dialog.
        reply(102, 20);
        assertEquals(CallState.NORMAL, app.callState);
        assertEquals(app.getString(R.string.DialogKickOut), confirm());
        assertTrue(b.isFinishing());
    }

    @Test
    public void memberFailuresShowTheirDialogAndClose() throws Exception {
        // The codes and texts are matched by index; a text of 0 means the message is not checked
        // and the screen is closed with the hangup button.
        int[][] codes = { { 109, 20 }, { 110, 20 }, { 127, 20 }, { 40104, 6 } };
        int[] texts = { R.string.DialogNoLogin, R.string.DialogWrong, 0, R.string.DialogMessageAvConnectFailed };
        for (int i = 0; i < codes.length; i++) {
            ConferenceActivity a = join();
            reply(codes[i][0], codes[i][1]);
            String text = confirm();
            if (texts[i] != 0)
                assertEquals(app.getString(texts[i]), text);
            // a full room leaves on OK; the screen closes with the hangup
            if (texts[i] == 0)
                a.hangupButton.performClick();
            assertTrue(waitFor(() -> a.isFinishing() && app.callState == CallState.NORMAL));
        }
    }
}
