/*
 * All engine state lives in static fields, so every InteractionService instance shares it, and
 * JniShadow, ConferenceShadow and AudioMeetingShadow read and write the same fields. The service
 * that far-side calls answer to is the instance that last called step() or an action native; until
 * one has, farSide throws IllegalStateException. Each reply starts its own EngineReplyThread and
 * records it in replyThreads. awaitReplies joins those threads oldest first and keeps going until
 * the list is empty, so it also waits for threads started while it runs. Robolectric calls reset()
 * through @Resetter, which clears all of this state between tests.
 */
package com.dorrorel.android.stubs;

import com.dorrorel.android.InteractionService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A STAND-IN for the JNI engine, not the engine. The real engine (native libraries that talk to the
 * server, the camera and the speaker) cannot be had, so under Robolectric this shadow answers
 * InteractionService's natives. Each action native answers, after it has returned, with the reply
 * that CallbackRunnable handles as that action's success, through ReturnResult on a thread of its
 * own (EngineReplyThread), as the engine would. Each getter returns what earlier calls handed it.
 * It contacts no server: the server addresses handed to it are only stored. The public static
 * methods play the far side (an incoming call, message or file, a monitor request, a forced logout,
 * other members of a conference or meeting); awaitReplies() waits for the replies under way, after
 * which idling the main looper delivers their broadcasts.
 */
@Implements(InteractionService.class)
public class EngineShadow extends ShadowService {

    // subCode of the session cancle() ends: 8 a call, 9 a monitor, 0 none
    private static final int CALL = 8, MONITOR = 9;

    static InteractionService service;
    static final Map<String, EngineAccount> accounts = new HashMap<String, EngineAccount>();
    static EngineAccount account;
    static String regNum;
    static final List<String> servers = new ArrayList<String>();
    static String mapNum;
    // numbers that are nobody's account: StMapNum answers 40140 for them
    static final Set<String> strangers = new HashSet<String>();
    static int monitorAllow;
    static String monitorPwd = "";
    static int session;
    // one-shot: the next dial's replies
    static int[] callee;
    static String incomingNum;
    static String monitorNum;
    static int monitorId;
    static String msgFrom, msgText, msgTime;
    // messages waiting on the offline server (sender, text); the texts sent (number, text)
    static final LinkedList<String[]> offline = new LinkedList<String[]>();
    static final List<String[]> texts = new ArrayList<String[]>();
    static String fileTel, fileName;
    static long fileSize;
    static int filePercent;
    static boolean fileSending;
    static int multiMonitor;
    // room name and number; number, password and address; sender number, nick, text and flag
    static String[] roomInfo = { "", "" };
    static String[] meetingInfo = { "", "", "" };
    static String[] officeMsg = { "", "", "", "" };
    static String[] meetingMsg = { "", "", "", "" };
    // the member an event is about: name, number (read by the conference and meeting screens)
    static String[] changer = { "", "" };
    static final Map<String, String> members = new HashMap<String, String>();
    // handed over through Jni: performance mode and bandwidth
    static int mode;
    static int band;
    static final List<Thread> replyThreads = new ArrayList<Thread>();

    @RealObject
    private InteractionService real;

    // ----- replies -----

    private void reply(int... codes) {
        service = real;
        send(real, codes);
    }

    private static void send(InteractionService to, int[] codes) {
        Thread t = new EngineReplyThread(to, codes);
        synchronized (replyThreads) {
            replyThreads.add(t);
        }
        t.start();
    }

    private static EngineAccount record(String name) {
        EngineAccount a = accounts.get(name);
        if (a == null) {
            a = new EngineAccount(name);
            accounts.put(name, a);
        }
        return a;
    }

    private static EngineAccount me() {
        return account != null ? account : record("");
    }

    private static String loginIp() {
        return servers.isEmpty() ? "" : servers.get(0);
    }

    private static void setChanger(String number) {
        String name = members.get(number);
        changer = new String[] { name != null ? name : number, number };
    }

    // ----- login, register, account -----

    @Implementation
    public String step(int name, int expires) {
        service = real;
        return name + "." + expires;
    }

    @Implementation
    public void addServer(String name) {
        servers.add(name);
    }

    @Implementation
    public void clearServer() {
        servers.clear();
    }

    @Implementation
    public String GetLoginIp() {
        return loginIp();
    }

    @Implementation
    public int loginExten(String name, String title, int relationId, int monitor, String pwd,
            int allowTalkback, int netType) {
        account = record(name);
        account.password = pwd;
        // waiting offline messages are announced after the login (10004)
        reply(offline.isEmpty() ? new int[] { 50014, 1 } : new int[] { 50014, 1, 10004, 10 });
        return 0;
    }

    @Implementation
    public void RegNew(String[] name, int networkId, String addr, int port) {
        // name holds the name, password, email, mobile and serial number; the name is the new number
        EngineAccount a = record(name[0]);
        a.password = name[1];
        a.info[3] = name[2];
        a.info[4] = name[3];
        regNum = name[0];
        reply(503, 14);
    }

    @Implementation
    public String getRegNum() {
        return regNum;
    }

    @Implementation
    public void DirectLoginExten(int networkId) {
        account = record(regNum);
        reply(50014, 1);
    }

    @Implementation
    public int loginout() {
        account = null;
        session = 0;
        return 0;
    }

    // answers unpaid: 0 is free mode
    @Implementation
    public int FetchAttribute() {
        return 0;
    }

    @Implementation
    public void UpdateCapability() {
        reply(40151, 1);
    }

    @Implementation
    public String[] GetClientInfo() {
        return me().info.clone();
    }

    @Implementation
    public void ChangeInfo(String[] info) {
        System.arraycopy(info, 0, me().info, 0, Math.min(info.length, 6));
        reply(10420, 1);
    }

    @Implementation
    public void ChangePwd(String newPwd, String oldPwd) {
        me().password = newPwd;
        reply(525, 1);
    }

    @Implementation
    public void MobileBind(String number) {
        me().bindNumber = number;
        reply(40105, 1);
    }

    @Implementation
    public void Modifybindmobile(String number) {
        me().bindNumber = number;
        reply(40135, 1);
    }

    @Implementation
    public void Deletebindmobile() {
        me().bindNumber = null;
        reply(40137, 1);
    }

    @Implementation
    public void querybindmob() {
        reply(me().bindNumber != null ? 40110 : 40111, 1);
    }

    @Implementation
    public String getbindnumber() {
        return me().bindNumber;
    }

    @Implementation
    public void AccountBind(String name, int type) {
        if (!me().bound.contains(name)) {
            me().bound.add(name);
            me().boundTypes.add(type);
        }
        reply(40155, 1);
    }

    @Implementation
    public void QueryBindAccount() {
        reply(40157, 1);
    }

    @Implementation
    public void DeleteBindAccount(String name, int type) {
        int i = me().bound.indexOf(name);
        if (i >= 0) {
            me().bound.remove(i);
            me().boundTypes.remove(i);
        }
        reply(40159, 1);
    }

    // called with the old account, the new one and the type
    @Implementation
    public void ModifyBindAccount(String name, String pwd, int type) {
        int i = me().bound.indexOf(name);
        if (i >= 0) {
            me().bound.set(i, pwd);
            me().boundTypes.set(i, type);
        }
        reply(40161, 1);
    }

    @Implementation
    public int GetBindedCount() {
        return me().bound.size();
    }

    @Implementation
    public String GetBindedAccount(int index) {
        return me().bound.get(index);
    }

    @Implementation
    public int GetBindedType(int index) {
        return me().boundTypes.get(index);
    }

    @Implementation
    public void StMapNum(String name) {
        mapNum = name;
        reply(strangers.contains(name) ? 40140 : 40141, 3);
    }

    @Implementation
    public String GetMapNum() {
        return mapNum;
    }

    // ----- calls and monitoring -----

    @Implementation
    public int CallPhone(String number) {
        session = CALL;
        reply(callee != null ? callee : new int[] { 518, 8, 519, 8, 40101, 6, 40103, 6 });
        callee = null;
        return 0;
    }

    @Implementation
    public int beginLisent() {
        session = CALL;
        reply(519, 8, 40101, 6, 40103, 6);
        return 0;
    }

    @Implementation
    public int cancle() {
        if (session != 0) {
            reply(506, session);
            session = 0;
        }
        return 0;
    }

    @Implementation
    public String getIncomingNum() {
        return incomingNum;
    }

    @Implementation
    public int Monitoring(String number, String pwd, int netType) {
        session = MONITOR;
        reply(519, 9, 40101, 6, 40103, 6);
        return 0;
    }

    @Implementation
    public void SetMonitoringPwd(int type, String pwd) {
        monitorAllow = type;
        monitorPwd = pwd;
    }

    @Implementation
    public int GetMonitoringAllow() {
        return monitorAllow;
    }

    @Implementation
    public String GetMonitoringPwd() {
        return monitorPwd;
    }

    @Implementation
    public String getMorNum() {
        return monitorNum;
    }

    @Implementation
    public int GetMonitorId() {
        return monitorId;
    }

    @Implementation
    public void QueryControlAbility() {
        reply(40147, 9);
    }

    @Implementation
    public void IsMultiMonitor(int number) {
        multiMonitor = number;
    }

    // ----- text messages and files -----

    @Implementation
    public void SendTextMsgExten(String number, String name, int id, int receivedId) {
        synchronized (texts) {
            texts.add(new String[] { number, name });
        }
        reply(10001, 10);
    }

    @Implementation
    public void ConnectOflServer() {
        reply(10005, 10);
    }

    @Implementation
    public int GetMsgTotalNum() {
        return offline.size() + (msgFrom == null ? 0 : 1);
    }

    // hands over the next offline message (10003)
    @Implementation
    public void QueryOflMsg() {
        if (!offline.isEmpty()) {
            String[] m = offline.removeFirst();
            msgFrom = m[0];
            msgText = m[1];
            msgTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            reply(10003, 10);
        }
    }

    @Implementation
    public String GetMsgSendTvnum() {
        return msgFrom;
    }

    @Implementation
    public String GetMsgContext() {
        return msgText;
    }

    @Implementation
    public String GetMsgTime() {
        return msgTime;
    }

    @Implementation
    public void FileTransfer(String number, String fileName, String filePath) {
        fileTel = number;
        EngineShadow.fileName = fileName;
        fileSize = new File(filePath).length();
        fileSending = true;
        filePercent = 100;
        reply(40120, 7, 40131, 7);
    }

    @Implementation
    public void FileAgree(String path) {
        filePercent = 100;
        reply(40120, 7, 40122, 7);
    }

    @Implementation
    public void FileCancel() {
        reply(40115, 7);
    }

    // 0 goes on, 1 stops
    @Implementation
    public void FileContinue(int position) {
        if (position == 0) {
            reply(40120, 7, fileSending ? 40131 : 40122, 7);
        } else {
            reply(40115, 7);
        }
    }

    @Implementation
    public String FileGetRcvTel() {
        return fileTel;
    }

    @Implementation
    public String FileGetFileName() {
        return fileName;
    }

    @Implementation
    public long FileGetFileSize() {
        return fileSize;
    }

    @Implementation
    public int FileRemaininfo() {
        return filePercent;
    }

    // ----- video conference (iOffice) and multicast -----

    @Implementation
    public int IofficeMasterLogin(String ec, String ktvId, String pwd, String name) {
        roomInfo = new String[] { ktvId, name };
        reply(124, 20);
        return 0;
    }

    // a multicast viewer (IsMultiMonitor(1)) gets the picture at once
    @Implementation
    public int IofficeParticipateLogin(String ktvId, String name) {
        roomInfo = new String[] { ktvId, ktvId };
        if (multiMonitor == 1) {
            reply(40101, 6, 40103, 6, 119, 20);
        }
        return 0;
    }

    @Implementation
    public int IofficeConnect(String ktvId, String name, boolean master, int forbidSpeak) {
        reply(40101, 6, 40103, 6, 119, 20);
        return 0;
    }

    @Implementation
    public int IofficeForbidSpeak() {
        reply(104, 20);
        return 0;
    }

    @Implementation
    public int IofficeAllowSpeak() {
        reply(105, 20);
        return 0;
    }

    @Implementation
    public int IofficeKickout(String name) {
        setChanger(name);
        reply(115, 20);
        return 0;
    }

    @Implementation
    public int IofficeInviteSpeak(String name) {
        setChanger(name);
        reply(122, 20);
        return 0;
    }

    @Implementation
    public int IofficeCancelInviteSpeak(String name) {
        setChanger(name);
        reply(123, 20);
        return 0;
    }

    @Implementation
    public int IofficeApplySpeak() {
        setChanger(me().name);
        reply(111, 20);
        return 0;
    }

    @Implementation
    public int IofficeCancelApplySpeak() {
        setChanger(me().name);
        reply(113, 20);
        return 0;
    }

    // 0 asks to speak, 1 closes the video, 2 opens it
    @Implementation
    public int IofficeRing(int command) {
        setChanger(me().name);
        reply(command == 1 ? 116 : command == 2 ? 117 : 103, 20);
        return 0;
    }

    @Implementation
    public int IofficeSendWordMsg(String msg, String sender, int total, String sidx, int sind) {
        officeMsg = new String[] { me().name, sender, msg, "0" };
        return 0;
    }

    @Implementation
    public String[] IofficeGetKtvInfo() {
        return roomInfo.clone();
    }

    @Implementation
    public String[] IofficeGetWordMsg() {
        return officeMsg.clone();
    }

    // resolution codes follow the performance mode handed to Jni.SetMode
    @Implementation
    public int[] IofficeGetSpeakerResolution() {
        return new int[] { mode, mode };
    }

    // ----- audio meeting -----

    @Implementation
    public void AudioMeetingReg() {
        meetingInfo = new String[] { me().name, meetingInfo[1], loginIp() };
        reply(213, 21);
    }

    @Implementation
    public int AudioMeetingMasterLogin(String ec, String conferenceId, String pwd, String number) {
        meetingInfo = new String[] { number, pwd, ec };
        reply(213, 21);
        return 0;
    }

    @Implementation
    public int AudioMeetingParticipateLogin(String conferenceId, String number) {
        meetingInfo = new String[] { conferenceId, "", loginIp() };
        reply(213, 21);
        return 0;
    }

    @Implementation
    public int AudioMeetingConnect(String id, String number) {
        reply(40101, 6);
        return 0;
    }

    @Implementation
    public int AudioMeetingForbidAllSpeak() {
        reply(202, 21);
        return 0;
    }

    @Implementation
    public int AudioMeetingCancelForbidAllSpeak() {
        reply(203, 21);
        return 0;
    }

    @Implementation
    public int AudioMeetingForbidOneSpeak(String name) {
        setChanger(name);
        reply(204, 21);
        return 0;
    }

    @Implementation
    public int AudioMeetingCancelForbidOneSpeak(String name) {
        setChanger(name);
        reply(205, 21);
        return 0;
    }

    @Implementation
    public int AudioMeetingKickout(String name) {
        setChanger(name);
        reply(201, 21);
        return 0;
    }

    @Implementation
    public int AudioMeetingSendWordMsg(String msg, String sender, int total, String sidx, int sind) {
        meetingMsg = new String[] { me().name, sender, msg, "0" };
        return 0;
    }

    @Implementation
    public String[] AudioMeetingGetInfo() {
        return meetingInfo.clone();
    }

    @Implementation
    public String[] AudioMeetingGetWordMsg() {
        return meetingMsg.clone();
    }

    // ----- the far side -----

    private static void farSide(int... codes) {
        if (service == null) {
            throw new IllegalStateException("the engine stand-in has no service yet");
        }
        send(service, codes);
    }

    private static void member(String name, String number) {
        members.put(number, name);
        changer = new String[] { name, number };
    }

    /** The next dial gets only these replies (none: no answer at all) instead of being answered. */
    public static void callee(int... replies) {
        callee = replies;
    }

    public static void incomingCall(String number) {
        incomingNum = number;
        session = CALL;
        farSide(11012, 8);
    }

    /** The far side ends the call or monitor in progress (an unanswered incoming call is missed). */
    public static void hangUp() {
        if (session != 0) {
            farSide(506, session);
            session = 0;
        }
    }

    public static void incomingMessage(String from, String text) {
        msgFrom = from;
        msgText = text;
        msgTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        farSide(10002, 10);
    }

    /** A message left on the offline server while this account was away. */
    public static void offlineMessage(String from, String text) {
        offline.add(new String[] { from, text });
    }

    /** The number is nobody's account: mapping it fails. */
    public static void notAUser(String number) {
        strangers.add(number);
    }

    /** The texts sent so far: number, text. */
    public static List<String[]> textsSent() {
        synchronized (texts) {
            return new ArrayList<String[]>(texts);
        }
    }

    public static void incomingFile(String from, String name, long size) {
        fileTel = from;
        fileName = name;
        fileSize = size;
        fileSending = false;
        filePercent = 0;
        farSide(40112, 7);
    }

    /** Another account starts watching this one's camera. */
    public static void monitorRequest(String from, int camera) {
        monitorNum = from;
        monitorId = camera;
        session = MONITOR;
        farSide(519, 9, 40101, 6, 40103, 6);
    }

    public static void forceLogout() {
        account = null;
        session = 0;
        farSide(716, 1);
    }

    public static void conferenceMemberJoins(String name, String number) {
        member(name, number);
        farSide(100, 20);
    }

    public static void conferenceMemberSpeaks(String name, String number) {
        member(name, number);
        farSide(106, 20);
    }

    public static void conferenceMemberStopsSpeaking(String name, String number) {
        member(name, number);
        farSide(107, 20);
    }

    public static void conferenceMemberLeaves(String name, String number) {
        member(name, number);
        farSide(101, 20);
    }

    public static void conferenceChairmanLeaves() {
        farSide(108, 20);
    }

    public static void conferenceMessage(String number, String nick, String text) {
        officeMsg = new String[] { number, nick, text, "0" };
        farSide(118, 20);
    }

    public static void meetingMemberJoins(String name, String number) {
        member(name, number);
        farSide(209, 21);
    }

    public static void meetingMemberLeaves(String name, String number) {
        member(name, number);
        farSide(210, 21);
    }

    public static void meetingMessage(String number, String nick, String text) {
        meetingMsg = new String[] { number, nick, text, "0" };
        farSide(214, 21);
    }

    /** Waits until the replies under way have been handed to the service. */
    public static void awaitReplies() throws InterruptedException {
        while (true) {
            Thread t;
            synchronized (replyThreads) {
                if (replyThreads.isEmpty()) {
                    return;
                }
                t = replyThreads.remove(0);
            }
            t.join();
        }
    }

    @Resetter
    public static void reset() {
        service = null;
        accounts.clear();
        account = null;
        regNum = null;
        servers.clear();
        mapNum = null;
        strangers.clear();
        callee = null;
        offline.clear();
        synchronized (texts) {
            texts.clear();
        }
        monitorAllow = 0;
        monitorPwd = "";
        session = 0;
        incomingNum = null;
        monitorNum = null;
        monitorId = 0;
        msgFrom = null;
        msgText = null;
        msgTime = null;
        fileTel = null;
        fileName = null;
        fileSize = 0;
        filePercent = 0;
        fileSending = false;
        multiMonitor = 0;
        roomInfo = new String[] { "", "" };
        meetingInfo = new String[] { "", "", "" };
        officeMsg = new String[] { "", "", "", "" };
        meetingMsg = new String[] { "", "", "", "" };
        changer = new String[] { "", "" };
        members.clear();
        mode = 0;
        band = 0;
        synchronized (replyThreads) {
            replyThreads.clear();
        }
    }
}
