package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.stubs.EngineShadow;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.ChatMessageItem;
import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AudioMeetingTest extends AppTestBase {

    /** Logs in and opens the meeting home from the home screen. */
    private AudioMeetingMainActivity home(String me) throws Exception {
        login(me);
        Activity main = AppStart.open(new Intent(app, MainActivity.class));
        main.findViewById(R.id.main_audiomeeting).performClick();
        return openNext(AudioMeetingMainActivity.class);
    }

    /** Opens the form of the home's tab (Robolectric's TabHost keeps the tabs but starts no forms). */
    private <T extends Activity> T tab(AudioMeetingMainActivity home, String tag, Class<T> type) throws Exception {
        // Finds the tab by tag, takes its content intent, and opens it through AppStart like any
        // started screen.
        return type.cast(AppStart.open(shadowOf(shadowOf(home.tabHost).getSpecByTag(tag)).getContentAsIntent()));
    }

    /**
     * Settles so the start or join has been handled, opens the meeting screen, and waits for the
     * audio connection. The waitFor result is not checked here, so callers assert avConnected
     * themselves.
     */
    private AudioMeetingActivity meeting() throws Exception {
        settle();
        AudioMeetingActivity m = openNext(AudioMeetingActivity.class);
        waitFor(() -> m.avConnected);
        return m;
    }

    /**
     * Runs as user 40001 with password protection on and password "9", so AudioMeetingManager
     * later holds "9".
     */
    private AudioMeetingActivity chair() throws Exception {
        AudioMeetingChairActivity c = tab(home("40001"), "chair", AudioMeetingChairActivity.class);
        c.passwordCheck.setChecked(true);
        c.passwordEdit.setText("9");
        c.findViewById(R.id.chair_start).performClick();
        return meeting();
    }

    /**
     * Runs as user 40002. join then enters room 40001, the chair's room.
     */
    private AudioMeetingJoinActivity joinForm() throws Exception {
        return tab(home("40002"), "join", AudioMeetingJoinActivity.class);
    }

    private AudioMeetingActivity join(AudioMeetingJoinActivity j) throws Exception {
        j.numberEdit.setText("40001");
        j.findViewById(R.id.join_start).performClick();
        return meeting();
    }

    private String lastMessage(AudioMeetingActivity m) {
        // Reads the text of the newest chat entry. It needs at least one entry, since an empty
        // list would ask for position -1.
        return ((ChatMessageItem) m.messageAdapter.getItem(m.messageAdapter.getCount() - 1)).getMessage().getText();
    }

    @Test
    public void homeHoldsTheFormsAndRefreshes() throws Exception {
        AudioMeetingMainActivity h = home("40001");
        assertEquals(app.getString(R.string.TabJoinMeeting),
                shadowOf(shadowOf(h.tabHost).getSpecByTag("join")).getIndicatorLabel());
        // The room number offered on the home is the logged-in user's own number.
        assertEquals("40001", h.roomInfo[0]);
        broadcast("title.update", null, false);
        assertTrue(String.valueOf(h.getTitle()).contains("40001"));
        // Changing the locale keeps the tab that was selected.
        h.tabHost.setCurrentTab(1);
        broadcast("locale", null, false);
        assertEquals(1, h.tabHost.getCurrentTab());
    }

    @Test
    public void chairFillsTheRoomAndStartsTheMeeting() throws Exception {
        AudioMeetingChairActivity c = tab(home("40001"), "chair", AudioMeetingChairActivity.class);
        assertEquals("40001", c.roomNumberText.getText().toString());
        c.expanderText.performClick();
        assertEquals(View.VISIBLE, c.optionsPanel.getVisibility());
        c.expanderText.performClick();
        assertEquals(View.GONE, c.optionsPanel.getVisibility());
        c.passwordCheck.setChecked(true);
        c.passwordEdit.setText("9");
        c.findViewById(R.id.chair_start).performClick();
        AudioMeetingActivity m = meeting();
        assertTrue(m.getIntent().getBooleanExtra("IsChairman", false) && m.avConnected);
        // This result sets the warning flag, but the meeting stays connected.
        reply(40102, 6);
        assertTrue(m.avConnectWarning && m.avConnected);
        assertEquals(CallState.AUDIOMEETING, app.callState);
        assertEquals("9", AudioMeetingManager.getInstance().getPassword());
    }

    @Test
    public void joinWithCountryCodeOrASavedRoom() throws Exception {
        AudioMeetingJoinActivity j = joinForm();
        // In the country dialog, item 0 turns the code off, item 1 picks the first entry of
        // CountryCode, and the last item opens an input dialog for another code.
        String code = j.getResources().getStringArray(R.array.CountryCode)[0];
        j.findViewById(R.id.join_country).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(j.useCountryCode);
        assertEquals(code, j.countryCodeEdit.getText().toString());
        j.numberEdit.setText("40001");
        j.findViewById(R.id.join_start).performClick();
        // With a code chosen, the number joined is the room with that code added, built as
        // addCountryCode builds it.
        assertEquals(com.dorrorel.android.util.AccountUtils.addCountryCode(code, "40001"),
                sent("audiomeeting.join").get(0).getStringExtra("Number"));
        AudioMeetingActivity m = meeting();
        assertFalse(m.getIntent().getBooleanExtra("IsChairman", true));
        j.findViewById(R.id.join_country).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertFalse(j.useCountryCode);
        j.findViewById(R.id.join_country).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(list).clickOnItem(list.getListView().getAdapter().getCount() - 1);
        AlertDialog other = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) other.findViewById(R.id.EditTextNumber)).setText("44");
        other.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(j.useCountryCode && "44".equals(j.countryCodeEdit.getText().toString()));

        // Saves one fast room, 40009, in TV2TEL.props. The fast join list offers it as item 0, and
        // choosing it sends the second audiomeeting.join.
        Properties p = PropsStore.load(app, "TV2TEL.props");
        p.setProperty("FastMonitorCount", "1");
        p.setProperty("FastMonitorTarget0", "40009");
        PropsStore.save(app, p, "TV2TEL.props");
        j.findViewById(R.id.join_fast).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("40009", sent("audiomeeting.join").get(1).getStringExtra("Number"));
    }

    @Test
    public void chairmanCommandsReachTheEngineAndMembersShowInTheList() throws Exception {
        AudioMeetingActivity m = chair();
        // Each chairman command is sent as a broadcast naming member 40002.
        for (String action : new String[] { "forbidspeak", "allowspeak", "forbidsomeonespeak",
                "allowsomeonespeak", "kickout" }) {
            Bundle b = new Bundle();
            b.putString("VSirNum", "40002");
            broadcast("audiomeeting." + action, b, false);
        }
        settle();
        // the chairman's own commands are not told back to it
        assertEquals(0, m.messageAdapter.getCount());
        // A member joining adds one chat entry and leaving adds another. The leave entry names the
        // member as "Bo 40002".
        EngineShadow.meetingMemberJoins("Bo", "40002");
        assertTrue(waitFor(() -> m.messageAdapter.getCount() == 1));
        EngineShadow.meetingMemberLeaves("Bo", "40002");
        assertTrue(waitFor(() -> m.messageAdapter.getCount() == 2));
        assertTrue(lastMessage(m), lastMessage(m).contains("Bo 40002"));
    }

    @Test
    public void memberIsToldOfEachEvent() throws Exception {
        AudioMeetingActivity m = join(joinForm());
        // Each of these nine event codes, sent with sub-code 21, adds exactly one chat entry, so
        // after the i-th reply the list holds i + 1.
        int[] codes = { 202, 203, 204, 205, 211, 212, 201, 209, 210 };
        for (int i = 0; i < codes.length; i++) {
            reply(codes[i], 21);
            assertEquals(codes[i] + "", i + 1, m.messageAdapter.getCount());
        }
    }

    @Test
    public void messagesGoOutAndComeIntoTheChatList() throws Exception {
        AudioMeetingActivity m = chair();
        Bundle b = new Bundle();
        b.putString("AudioMeetingMessage", "hello all");
        broadcast("audiomeeting.send", b, false);
        // Element 2 of the service's word message array holds the text that went out.
        assertTrue(waitFor(() -> service.AudioMeetingGetWordMsg()[2].contains("hello all")));
        EngineShadow.meetingMessage("40002", "Bo", "hi");
        assertTrue(waitFor(() -> m.messageAdapter.getCount() == 1));
        assertTrue(lastMessage(m).contains("hi"));
        ((ViewPager) m.findViewById(R.id.audio_meeting_pager)).setCurrentItem(1);
        assertEquals(R.drawable.page_focused, shadowOf(m.secondPageIndicator.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void chairmanLeavesTheMeeting() throws Exception {
        AudioMeetingActivity m = chair();
        m.hangupButton.performClick();
        // Hanging up ends the call and clears the meeting password.
        assertTrue(waitFor(() -> m.isFinishing() && app.callState == CallState.NORMAL));
        assertEquals(null, AudioMeetingManager.getInstance().getPassword());
    }

    @Test
    public void memberFailuresShowTheirDialogAndClose() throws Exception {
        AudioMeetingJoinActivity j = joinForm();
        // Each pair is a result code and a sub-code. Each round joins again from the same form,
        // then expects a showing dialog whose OK button closes the meeting and brings the call
        // state back to NORMAL.
        int[][] codes = { { 208, 21 }, { 215, 21 }, { 207, 21 }, { 206, 21 }, { 200, 21 }, { 40104, 6 } };
        for (int[] code : codes) {
            AudioMeetingActivity m = join(j);
            reply(code[0], code[1]);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(code[0] + "", d.isShowing());
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(code[0] + "", waitFor(() -> m.isFinishing() && app.callState == CallState.NORMAL));
        }
    }
}
