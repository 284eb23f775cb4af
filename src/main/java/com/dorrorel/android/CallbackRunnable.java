/*
 * Turns a pair of integer event numbers into app-wide effects. run() switches on code, checks
 * subCode and often the shared call state in service.appData, then updates that state, calls
 * methods on the InteractionService, posts or removes handler tasks, and sends a broadcast whose
 * action string names the event. Every case works on the one Intent and Bundle created at the top
 * of run(), so each event sends at most one primary broadcast, plus any extra Intents the case
 * builds inline. Cases that end a call or monitor session reset the CallManager and MonitorManager
 * singletons and return callState to NORMAL. Login, reconnect and force-offline cases also release
 * service.loginParams and set it to null.
 */
package com.dorrorel.android;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.AccountUtils;
import com.dorrorel.android.util.CallDirection;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.ContactMessage;
import com.dorrorel.android.util.FileNotifier;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.MessageEntry;
import com.dorrorel.android.util.MessageType;
import com.dorrorel.android.util.PropsStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * One event per instance, meant to be run once. The constructor sets code and subCode and nothing
 * in the class changes them afterwards. The retry threads and post runnables it starts receive
 * this instance, which gives them a path to the same service.
 */
class CallbackRunnable implements Runnable {
    /**
     * The service whose state every case reads and writes: appData, handler, loginParams, thread
     * and the task fields. Broadcasts, notifications and tones all go out through it.
     */
    final InteractionService service;
    /**
     * Event number picked by the switch. Many cases forward it unchanged as the "result" extra, so
     * one receiver action can tell apart the codes that share it, such as 503 and 504 on
     * register.reply.
     */
    int code;
    /**
     * Gate checked by most cases. A known code with a different subCode usually does nothing: code
     * 100 with subCode 21 reaches break without broadcasting.
     */
    int subCode;

    /**
     * Only stores the values; all work happens in run().
     */
    CallbackRunnable(InteractionService service, int code, int subCode) {
        this.service = service;
        this.code = code;
        this.subCode = subCode;
    }

    @Override
    public void run() {
        // Logged for every event, including codes that hit default and codes whose subCode gate
        // then fails.
        Logger.info("INTERACTION", String.format("CallbackRunnable(%d, %d)", code, subCode));
        // Only this shared Intent is limited to the app's own package through setPackage. Intents
        // created inline later with new Intent(action) are sent without a package set.
        Intent intent = new Intent();
        intent.setPackage(service.getPackageName());
        // Extras bundle shared by the cases that report a numeric outcome. They put code under
        // "result" and attach the bundle with putExtras before sending. Some later cases use
        // intent.putExtra directly and never touch the bundle.
        Bundle bundle = new Bundle();
        // Codes form families by range and by the subCode they require. 100-128 need subCode 20
        // and 200-215 need subCode 21. The 500s and 600s cover login, register, calls and
        // monitoring, 10001-10005 and 10420-10421 cover messages and the profile, and 40101-40162
        // cover media, binding, file transfer and capability. Any other code falls to default and
        // does nothing.
        switch (code) {
            // Most office events are pure relays: with subCode 20 an action is broadcast with no
            // extras, and any other subCode is ignored.
            case 100:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.add.people");
                    service.sendBroadcast(intent);
                }
                break;
            case 101:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.joinerisleave");
                    service.sendBroadcast(intent);
                }
                break;
            case 102:
                if (subCode == 20) {
                    // callState is reset before the broadcast, so a receiver that reads appData
                    // while handling it already sees NORMAL.
                    service.appData.callState = CallState.NORMAL;
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.kickedself");
                    service.sendBroadcast(intent);
                }
                break;
            case 103:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.ring");
                    service.sendBroadcast(intent);
                }
                break;
            case 104:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.forbid.speak");
                    service.sendBroadcast(intent);
                }
                break;
            case 105:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.allow.speak");
                    service.sendBroadcast(intent);
                }
                break;
            case 106:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.startspeak");
                    // Sticky broadcast: Android keeps the last such Intent after delivery, so a
                    // receiver registered later still gets it. Codes 111 and 119 in this range do
                    // the same.
                    service.sendStickyBroadcast(intent);
                }
                break;
            case 107:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.stop.speak");
                    service.sendBroadcast(intent);
                }
                break;
            case 108:
                if (subCode == 20) {
                    // Same pattern as code 102: state goes to NORMAL before receivers are told.
                    service.appData.callState = CallState.NORMAL;
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.chairmanisleave");
                    service.sendBroadcast(intent);
                }
                break;
            case 109:
                if (subCode == 20) {
                    // Also resets callState first, like 102 and 108. The other office codes leave
                    // the state untouched.
                    service.appData.callState = CallState.NORMAL;
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.chairman.nologin");
                    service.sendBroadcast(intent);
                }
                break;
            case 110:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.password.wrong");
                    service.sendBroadcast(intent);
                }
                break;
            case 111:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.selfspeak");
                    service.sendStickyBroadcast(intent);
                }
                break;
            case 112:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.chairman.allowspeak");
                    service.sendBroadcast(intent);
                }
                break;
            case 113:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.self.stopspeak");
                    service.sendBroadcast(intent);
                }
                break;
            case 114:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.chairman.stopspeak");
                    service.sendBroadcast(intent);
                }
                break;
            case 115:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.kickedother");
                    service.sendBroadcast(intent);
                }
                break;
            case 116:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.notice.closevideo");
                    service.sendBroadcast(intent);
                }
                break;
            case 117:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.notice.openvideo");
                    service.sendBroadcast(intent);
                }
                break;
            case 118:
                if (subCode == 20) {
                    // The service returns a four-slot array that is read by index: 0 other number,
                    // 1 nick, 2 message, 3 flag. An array with fewer than four elements throws
                    // here and nothing is broadcast.
                    String[] Msg = service.IofficeGetWordMsg();
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.message.rec");
                    intent.putExtra("OtherNum", Msg[0]);
                    intent.putExtra("Nick", Msg[1]);
                    intent.putExtra("Message", Msg[2]);
                    intent.putExtra("Flag", Msg[3]);
                    service.sendBroadcast(intent);
                }
                break;
            case 119:
                if (subCode == 20) {
                    Logger.info("INTERACTION", "monitor.........");
                    // Slots 0 and 1 of the returned array become Resolution and Resolution2. The
                    // broadcast is sticky, so a screen opened afterwards can still read the latest
                    // values.
                    int con[] = service.IofficeGetSpeakerResolution();
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.resolution");
                    intent.putExtra("Resolution", con[0]);
                    intent.putExtra("Resolution2", con[1]);
                    service.sendStickyBroadcast(intent);
                }
                break;
            case 120:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.inviteself");
                    service.sendBroadcast(intent);
                }
                break;
            case 121:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.cancelself");
                    service.sendBroadcast(intent);
                }
                break;
            case 122:
                if (subCode == 20) {
                    Logger.info("INTERACTION", "OFFICE_INVITE_OTHER");
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.inviteother");
                    service.sendBroadcast(intent);
                }
                break;
            case 123:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.cancelother");
                    service.sendBroadcast(intent);
                }
                break;
            case 124:
                if (subCode == 20) {
                    // The whole String array travels as one extra, so receivers must read it with
                    // getStringArrayExtra rather than per-field keys.
                    String[] info = service.IofficeGetKtvInfo();
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.roominfo");
                    intent.putExtra("Info", info);
                    service.sendBroadcast(intent);
                }
                break;
            case 127:
                // Printed for every 127, before and regardless of the subCode check.
                System.out.println("NativeMessage.OFFICE_NUMBER_FULL");
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.number.full");
                    service.sendBroadcast(intent);
                }
                break;
            case 128:
                if (subCode == 20) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Office.leaveinvite");
                    service.sendBroadcast(intent);
                }
                break;
            // Audio-meeting events follow the office relay pattern but are gated on subCode 21.
            // Codes 207, 208 and 213 use sticky broadcasts.
            case 200:
                if (subCode == 21) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.notice.kickself");
                    service.sendBroadcast(intent);
                }
                break;
            case 201:
                if (subCode == 21) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.notice.kickother");
                    service.sendBroadcast(intent);
                }
                break;
            case 202:
                if (subCode == 21) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.isforbid");
                    service.sendBroadcast(intent);
                }
                break;
            case 203:
                if (subCode == 21) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.isallow");
                    service.sendBroadcast(intent);
                }
                break;
            case 204:
                if (subCode == 21) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.forbid.someonespeak");
                    service.sendBroadcast(intent);
                }
                break;
            case 205:
                if (subCode == 21) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.allow.someonespeak");
                    service.sendBroadcast(intent);
                }
                break;
            case 206:
                if (subCode == 21) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.chairmanleave");
                    service.sendBroadcast(intent);
                }
                break;
            case 207:
                if (subCode == 21) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.chairman.nologin");
                    service.sendStickyBroadcast(intent);
                }
                break;
            case 208:
                if (subCode == 21) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.password.wrong");
                    service.sendStickyBroadcast(intent);
                }
                break;
            case 209:
                if (subCode == 21) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.someone.add");
                    service.sendBroadcast(intent);
                }
                break;
            case 210:
                if (subCode == 21) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.someone.leave");
                    service.sendBroadcast(intent);
                }
                break;
            case 211:
                if (subCode == 21) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.forbid.selfspeak");
                    service.sendBroadcast(intent);
                }
                break;
            case 212:
                if (subCode == 21) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.allow.selfspeak");
                    service.sendBroadcast(intent);
                }
                break;
            case 213:
                if (subCode == 21) {
                    Logger.info("INTERACTION", "audiomeeting before......");
                    // The log line reads info[0] to info[2], so the array needs at least three
                    // elements or run() throws before the broadcast.
                    String[] info = service.AudioMeetingGetInfo();
                    Logger.info("INTERACTION", "audiomeeting after......");
                    Logger.info("INTERACTION", "audiomeeting......" + info[0] + " " + info[1] + " " + info[2]);

                    intent.setAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.roominfo.ready");
                    intent.putExtra("AudioMeetingInfo", info);
                    service.sendStickyBroadcast(intent);
                }
                break;
            case 214:
                if (subCode == 21) {
                    // Same four-slot layout as case 118. The log line indexes all four slots
                    // before the Intent is filled.
                    String[] Msg = service.AudioMeetingGetWordMsg();
                    Logger.info("INTERACTION", "AudioMeetingMsg:1" + Msg[0] + "2 " + Msg[1] + "3 " + Msg[2] + "4 " + Msg[3]);

                    intent.setAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.rec");
                    intent.putExtra("OtherNum", Msg[0]);
                    intent.putExtra("Nick", Msg[1]);
                    intent.putExtra("Message", Msg[2]);
                    intent.putExtra("Flag", Msg[3]);
                    service.sendBroadcast(intent);
                }
                break;
            case 215:
                if (subCode == 21) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.number.full");
                    service.sendBroadcast(intent);
                }
                break;
            // Both codes send a register.reply whose result extra tells them apart. Only 503 also
            // carries the value of getRegNum() under Tv2tel.
            case 503:
            case 504:
                if (subCode == 14) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.register.reply");
                    bundle.putInt("result", code);
                    if (code == 503) {
                        bundle.putString("Tv2tel", service.getRegNum());
                    }
                    intent.putExtras(bundle);
                    service.sendBroadcast(intent);
                }
                break;

            // Runs for any subCode. Ringing and vibration stop, account.query is broadcast and
            // capability is refreshed first. Then one of three branches picks the action; if none
            // matches, break skips the state reset and the final broadcast.
            case 506:
                service.stopRingtone();
                service.stopVibrate();
                // Built inline, so this Intent has no package set, unlike the shared one.
                service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.account.query"));
                service.UpdateCapability();

                // Matches only subCode 20 while in MULTICAST. IsMultiMonitor(0) is called before
                // falling through to the common reset below.
                if (subCode == 20 && service.appData.callState == CallState.MULTICAST) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Monitor.end");
                    service.IsMultiMonitor(0);
                } else if (subCode == 8 && (service.appData.callState == CallState.CALLING
                        || service.appData.callState == CallState.DIALING
                        || service.appData.callState == CallState.DIALWAITING
                        || service.appData.callState == CallState.INCOMINGCALL)) {
                    // Only the outgoing states can have dial and answer timeouts queued. Removing
                    // them stops those runnables from firing after the state has already gone back
                    // to NORMAL.
                    if (service.appData.callState == CallState.DIALING ||
                            service.appData.callState == CallState.DIALWAITING) {
                        service.handler.removeCallbacks(service.dialTimeout);
                        service.handler.removeCallbacks(service.answerTimeout);
                    } else if (service.appData.callState == CallState.INCOMINGCALL) {
                        // For an incoming call, CallManager's missed flag adds Missed=true to the
                        // talk.end broadcast. Otherwise the extra is absent, not false.
                        CallManager callManager = CallManager.getInstance();
                        if (callManager.missed) {
                            intent.putExtra("Missed", true);
                        }
                    }
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.talk.end");
                } else if (subCode == 9
                        || service.appData.callState == CallState.MONITORING
                        || service.appData.callState == CallState.MONITORED
                        || service.appData.callState == CallState.MONITORPREPARE) {
                    // subCode 9 alone selects this branch, and so does any monitor state with any
                    // subCode. MONITORPREPARE gets a Monitor.reply carrying the code; MONITORING,
                    // MONITORED or plain subCode 9 get Monitor.end.
                    if (service.appData.callState == CallState.MONITORPREPARE) {
                        intent.setAction("com.dorrorel.android.audiomeeting.msg.Monitor.reply");
                        bundle.putInt("result", code);
                        intent.putExtras(bundle);
                    } else {
                        intent.setAction("com.dorrorel.android.audiomeeting.msg.Monitor.end");
                    }
                } else {
                    // No branch matched: callState is left as it was and nothing is sent.
                    break;
                }
                // Common tail for the three branches: callState becomes NORMAL and result=code is
                // attached. For MONITORPREPARE the result key is simply set again with the same
                // value.
                service.appData.callState = CallState.NORMAL;
                bundle.putInt("result", code);
                intent.putExtras(bundle);
                service.sendBroadcast(intent);
                break;

            // Login-family results. Any subCode other than 1 or 5 is handled in the first block,
            // and that block always ends with break. Only subCode 1 or 5 reaches the login-reply
            // logic further down, which needs loginParams and the LOGINNING state.
            case 507:
            case 514:
            case 557:
            case 558:
            case 33333:
            case 50014: {
                if (subCode != 1 && subCode != 5) {
                    // A 507 with subCode 8 during dialling or monitor setup is logged as busy.
                    // Tones stop, both timeouts are cancelled and a sticky reply is sent before
                    // state and managers are reset.
                    if (code == 507 && subCode == 8 && (service.appData.callState == CallState.DIALING
                            || service.appData.callState == CallState.DIALWAITING
                            || service.appData.callState == CallState.MONITORPREPARE)) {
                        Logger.info("INTERACTION", "507busy!");
                        service.stopRingtone();
                        service.stopVibrate();
                        service.handler.removeCallbacks(service.dialTimeout);
                        service.handler.removeCallbacks(service.answerTimeout);
                        if (service.appData.callState == CallState.DIALING
                                || service.appData.callState == CallState.DIALWAITING) {
                            intent.setAction("com.dorrorel.android.audiomeeting.msg.dial.reply");
                            bundle.putInt("result", code);
                        } else if (service.appData.callState == CallState.MONITORPREPARE) {
                            intent.setAction("com.dorrorel.android.audiomeeting.msg.Monitor.reply");
                            // Monitor receivers get 11035 rather than 507, the same result value
                            // that case 11035 reports, so they see one code for both events.
                            bundle.putInt("result", 11035);
                        }
                        intent.putExtras(bundle);
                        service.sendStickyBroadcast(intent);
                        // callState is set to NORMAL before CallManager is reset, re-attached and
                        // released and MonitorManager is reset and released. refreshTask is posted
                        // last, so it runs only after this sequence.
                        CallManager callManager = CallManager.getInstance();
                        service.appData.callState = CallState.NORMAL;
                        callManager.reset();
                        callManager.attach(service);
                        callManager.release();
                        MonitorManager monitorManager = MonitorManager.getInstance();
                        monitorManager.reset();
                        monitorManager.release();
                        service.handler.post(service.refreshTask);
                        break;
                    }
                    // Connection-loss report with subCode 2, handled whatever the login state is.
                    if (code == 33333 && subCode == 2) {
                        // 上传登录错误到服务端
                        if (service.appData.getErrorCode() != -1) {
                            // Only when the stored error code is not -1: an address is fetched and
                            // passed to startWorker inside a descriptive string.
                            final String url = "http://www.service.example/ClientSearch/GetIp.aspx";
                            String ip = AccountUtils.fetchIp(url);
                            service.startWorker("login_error_code:33333, ip=" + ip);
                        }

                        // If the user cancelled login while the login thread is still alive,
                        // interrupting it is the whole response. No notification, retry thread or
                        // broadcast follows.
                        if (service.appData.callState == CallState.LOGINCANCEL
                                && service.thread != null && service.thread.isAlive()) {
                            service.thread.interrupt();
                            break;
                        }

                        // Notification id 0 is used here, as in the force-offline and exception
                        // cases.
                        service.showNotification(0, R.drawable.offline,
                                service.getString(R.string.NotificationTitleDisconnected),
                                service.getString(R.string.NotificationTitleDisconnected),
                                service.getString(R.string.NotificationMessageDisconnected));

                        // The retry thread gets this runnable and reaches the service through it.
                        new DisconnectRetryThread(this).start();

                        // No usable account (null, the EMPTY sentinel, or a null or empty id)
                        // leaves nothing to reconnect. A login.reply carrying the code is sent and
                        // loginParams is released if present. Otherwise a reconnect is scheduled.
                        if (service.appData.account == null
                                || service.appData.account == Account.EMPTY
                                || service.appData.account.accountId == null
                                || service.appData.account.accountId.length() <= 0) {
                            intent.setAction("com.dorrorel.android.audiomeeting.msg.login.reply");
                            bundle.putInt("result", code);
                            intent.putExtras(bundle);
                            service.sendBroadcast(intent);
                            if (service.loginParams != null) {
                                service.loginParams.release();
                                service.loginParams = null;
                            }
                        } else {
                            // removeCallbacks before postDelayed keeps a single pending reconnect.
                            // A second loss 3 seconds after the first restarts the 5-second delay
                            // instead of queuing a second attempt.
                            service.handler.removeCallbacks(service.reconnectRunnable);
                            service.handler.postDelayed(service.reconnectRunnable, 5000L);
                            service.appData.reconnectPending = true;
                            service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.check.network"));
                            // Foreground status is recomputed from the process importance at this
                            // moment and stored, so later readers of processInForeground see a
                            // fresh value.
                            service.appData.processInForeground = service.appData.getProcessInfo().importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                            if (service.appData.processInForeground && service.appData.loggedIn) {
                                service.doNothing();
                            }
                        }
                        break;
                    }
                    // Register failure: the same optional error upload, then a register.reply
                    // carrying the code. Any other subCode in this family ends at the break below
                    // without effect.
                    if (code == 33333 && subCode == 14) {
                        // 上传注册错误到服务端
                        if (service.appData.getErrorCode() != -1) {
                            final String url = "http://www.service.example/ClientSearch/GetIp.aspx";
                            String ip = AccountUtils.fetchIp(url);
                            service.startWorker("reg_error_code:33333, ip=" + ip);
                        }
                        intent.setAction("com.dorrorel.android.audiomeeting.msg.register.reply");
                        bundle.putInt("result", code);
                        intent.putExtras(bundle);
                        service.sendBroadcast(intent);
                    }
                    break;
                }

                // Reached only with subCode 1 or 5. Without loginParams there is no login to
                // answer, so only a live waiting thread is interrupted and nothing is broadcast.
                if (service.loginParams == null) {
                    if (service.thread != null && service.thread.isAlive()) {
                        service.thread.interrupt();
                    }
                    break;
                } else if (service.appData.callState != CallState.LOGINNING) {
                    if (service.loginParams != null) {
                        service.loginParams.release();
                        service.loginParams = null;
                    }
                    service.appData.callState = CallState.OFFLINE;
                    if (service.thread != null && service.thread.isAlive()) {
                        service.thread.interrupt();
                    }
                    break;
                }

                // Same handling as the subCode-2 branch above, with LoginRetryThread. Here
                // loginParams is known to be non-null from the checks above, so the blank-account
                // branch releases it directly.
                if (code == 33333) {
                    // 上传登录错误到服务端
                    if (service.appData.getErrorCode() != -1) {
                        final String url = "http://www.service.example/ClientSearch/GetIp.aspx";
                        String ip = AccountUtils.fetchIp(url);
                        service.startWorker("login_error_code:33333, ip=" + ip);
                    }

                    if (service.appData.callState == CallState.LOGINCANCEL
                            && service.thread != null && service.thread.isAlive()) {
                        service.thread.interrupt();
                        break;
                    }

                    service.showNotification(0, R.drawable.offline,
                            service.getString(R.string.NotificationTitleDisconnected),
                            service.getString(R.string.NotificationTitleDisconnected),
                            service.getString(R.string.NotificationMessageDisconnected));

                    // Started before the account check, so a retry thread runs whether a reconnect
                    // is scheduled or a login.reply is sent.
                    new LoginRetryThread(this).start();

                    if (service.appData.account == null
                            || service.appData.account == Account.EMPTY
                            || service.appData.account.accountId == null
                            || service.appData.account.accountId.length() <= 0) {
                        intent.setAction("com.dorrorel.android.audiomeeting.msg.login.reply");
                        bundle.putInt("result", code);
                        intent.putExtras(bundle);
                        service.sendBroadcast(intent);
                        service.loginParams.release();
                        service.loginParams = null;
                    } else {
                        service.handler.removeCallbacks(service.reconnectRunnable);
                        service.handler.postDelayed(service.reconnectRunnable, 5000L);
                        service.appData.reconnectPending = true;
                        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.check.network"));
                        service.appData.processInForeground = service.appData.getProcessInfo().importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                        if (service.appData.processInForeground && service.appData.loggedIn) {
                            service.doNothing();
                        }
                    }
                    // break skips the shared login.reply tail below; for 33333 a reply is sent
                    // only from the blank-account branch.
                    break;
                } else if (code == 50014) {
                    // Successful login. Session flags are set first, then capabilities, account
                    // fields, subsystems and bindings. The shared tail below broadcasts
                    // login.reply and releases loginParams last, so every step here may still read
                    // service.loginParams.
                    service.appData.loggedIn = true;
                    service.appData.needRelogin = false;
                    service.appData.transferBusy = false;

                    // Each of the ten low bits that is clear sets the matching capFlag to true.
                    // For example, 0x3FE has only bit 0 clear and sets only capFlag1. A set bit
                    // leaves its flag as it was, so this never switches a flag off.
                    int capability = service.GetCapability();
                    Logger.info("INTERACTION", "capability=" + capability);
                    if ((capability & 1) == 0)
                        service.appData.capFlag1 = true;
                    if ((capability & 2) == 0)
                        service.appData.capFlag2 = true;
                    if ((capability & 4) == 0)
                        service.appData.capFlag3 = true;
                    if ((capability & 8) == 0)
                        service.appData.capFlag4 = true;
                    if ((capability & 0x10) == 0)
                        service.appData.capFlag5 = true;
                    if ((capability & 0x20) == 0)
                        service.appData.capFlag6 = true;
                    if ((capability & 0x40) == 0)
                        service.appData.capFlag7 = true;
                    if ((capability & 0x80) == 0)
                        service.appData.capFlag8 = true;
                    if ((capability & 0x100) == 0)
                        service.appData.capFlag9 = true;
                    if ((capability & 0x200) == 0)
                        service.appData.capFlag10 = true;

                    // freeMode is true exactly when FetchAttribute returns 0. It is passed to
                    // showReminderIfDue and drives the bandwidth caps below.
                    service.appData.freeMode = service.FetchAttribute() == 0;
                    service.showReminderIfDue(service.appData.freeMode);

                    // Props are loaded once here and saved once further down, after Network,
                    // Dimension, DefaultPassword and isPrompt are set. Edits in between only
                    // change this Properties object until the save.
                    Properties p = PropsStore.load(service, "TV2TEL.props");
                    service.appData.callState = CallState.NORMAL;
                    service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.check.network"));

                    // A missing account, or the shared EMPTY sentinel, is replaced by a new
                    // Account, so the fields written below never land on the sentinel.
                    if (service.appData.account == null
                            || service.appData.account == Account.EMPTY) {
                        service.appData.account = new Account();
                    }
                    service.appData.account.accountId = service.loginParams.accountId;
                    service.appData.account.networkMode = service.loginParams.mode;
                    String mobile = service.loginParams.mobile;
                    // One Jni instance is used for SetMode and SetBind below.
                    Jni jniObj = new Jni();
                    Logger.info("INTERACTION", "mobile=" + mobile);
                    // When useNetworkType is on, the network type overrides the mode from
                    // loginParams: type 1 gives mode 3, type 2 gives 2, types 3 and 4 give 1. Any
                    // other type keeps the loginParams mode. Types 3 and 4 also drop
                    // bandwidthLevel to 0.
                    if (service.appData.useNetworkType) {
                        int networkType = service.appData.getNetworkType();
                        if (networkType == 1) {
                            service.appData.account.networkMode = 3;
                        } else if (networkType == 2) {
                            service.appData.account.networkMode = 2;
                        } else if (networkType == 3) {
                            service.appData.account.networkMode = 1;
                        } else if (networkType == 4) {
                            service.appData.account.networkMode = 1;
                        }
                        if (networkType == 3 || networkType == 4) {
                            service.appData.bandwidthLevel = 0;
                        }
                    }
                    // lastNetworkLevel later indexes LoginParams.bindValues, so after any capping
                    // it must stay within that array's bounds.
                    service.appData.lastNetworkLevel = service.appData.account.networkMode;
                    // free accounts are limited to the lower bandwidth
                    if (service.appData.account.networkMode >= 2 && service.appData.freeMode) {
                        service.appData.account.networkMode = 1;
                        if (service.appData.lastNetworkLevel >= 2) {
                            service.appData.lastNetworkLevel = 1;
                        }
                        p.setProperty("Network", "1");
                        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.freemode.lower.bandwith"));
                    }
                    // A bandwidthLevel above 1 in free mode drops to 1, Dimension is stored as
                    // Clear and the native mode is set to 1. When both caps apply, the
                    // lower.bandwith broadcast goes out twice.
                    if (service.appData.bandwidthLevel > 1 && service.appData.freeMode) {
                        service.appData.bandwidthLevel = 1;
                        p.setProperty("Dimension", "Clear");
                        jniObj.SetMode(1);
                        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.freemode.lower.bandwith"));
                    }
                    // Indexed after the free-mode cap, so a capped login binds with the entry for
                    // level 1.
                    jniObj.SetBind(LoginParams.bindValues[service.appData.lastNetworkLevel]);
                    // Setup order: contact, transfer, audio-meeting init then registration, then
                    // the file notifier keyed by accountId. GetClientInfo must return at least six
                    // slots.
                    service.CreateContact();
                    service.appData.account.subMode = service.loginParams.subMode;
                    service.CreateTransfer();
                    service.AudioMeetingInit();
                    service.AudioMeetingReg();
                    FileNotifier.init(service, service.appData.account.accountId);
                    String info[] = service.GetClientInfo();
                    // Null profile slots become empty strings. A null nickname instead falls back
                    // to accountId before it is handed to CreateTextMsg.
                    service.appData.account.company = info[0] == null ? "" : info[0];
                    service.appData.account.department = info[1] == null ? "" : info[1];
                    service.appData.account.title = info[2] == null ? "" : info[2];
                    service.appData.account.email = info[3] == null ? "" : info[3];
                    service.appData.account.phone = info[4] == null ? "" : info[4];
                    service.appData.account.nickname = info[5] == null ?
                            service.appData.account.accountId : info[5];
                    service.CreateTextMsg(service.appData.account.nickname);
                    // The offline-message server list is cleared first and then refilled. If
                    // fetchServerList returns null, the list stays empty.
                    service.clearOflServer();

                    String servers[] = AccountUtils.fetchServerList(
                            "http://www.service.example/serverip.txt", "Messenge");

                    if (servers != null) {
                        for (String server : servers) {
                            service.addOflServer(server);
                        }
                    }

                    // Stored on appData so other code can read the address of this login.
                    service.appData.loginIp = service.GetLoginIp();
                    Log.i("INTERACTION", "LoginIp:" + service.appData.loginIp);

                    String imei = AccountUtils.getImei(service);

                    // The IMEI check runs only while imeiChecked is false. The key compared is the
                    // last six characters: an IMEI ending in 123456 gives "123456", and a null or
                    // shorter IMEI gives "default". lastImeiSuffix must be non-null because equals
                    // is called on it.
                    if (!service.appData.imeiChecked) {
                        String last;
                        if (imei != null && imei.length() >= 6) {
                            last = imei.substring(imei.length() - 6);
                        } else {
                            last = "default";
                        }

                        // the device differs from the last login
                        if (!service.appData.lastImeiSuffix.equals(last)) {
                            // Both flags are cleared in memory; the save below persists them.
                            service.appData.defaultPassword = false;
                            service.appData.promptImei = false;
                            Logger.info("isPrompt IMEI", String.valueOf(service.appData.promptImei)
                                    + service.appData.lastImeiSuffix + " " + imei);
                        }
                    }

                    // Written whatever the IMEI check found, in the same save as any Network and
                    // Dimension changes made above.
                    p.setProperty("DefaultPassword", String.valueOf(service.appData.defaultPassword));
                    p.setProperty("isPrompt", String.valueOf(service.appData.promptImei));
                    PropsStore.save(service, p, "TV2TEL.props");

                    // Binding source in order of priority: an explicit mobile from loginParams;
                    // then the profile phone, if useBoundAccount is set and the number validates.
                    // Otherwise useBoundAccount is cleared and the bound accounts are queried
                    // instead.
                    if (mobile != null) {
                        service.AccountBind(mobile, 2);
                    } else if (service.loginParams.useBoundAccount && AccountUtils.isValidNumber(service.appData.account.phone)) {
                        service.AccountBind(service.appData.account.phone, 2);
                    } else {
                        service.loginParams.useBoundAccount = false;
                        service.QueryBindAccount();
                    }

                    Logger.info("INTERACTION", "ContactTask runnable post");
                    // The three tasks are queued on the handler, not run inline, so they run after
                    // this point in the handler's queue order.
                    service.handler.post(service.contactRunnable);
                    service.handler.post(service.callLogRunnable);
                    service.handler.post(service.refreshTask);
                    service.setSimStrict(service.appData.isSimStrict() ? 1 : 0);

                    // Silent logins skip the monitor UI. A non-silent login removes any queued
                    // monitorRunnable and then re-posts it, with a ConnectPostRunnable, only when
                    // the monitor UI is both ready and visible.
                    if (!service.loginParams.silent) {
                        service.handler.removeCallbacks(service.monitorRunnable);
                        if (service.appData.monitorUiReady && service.appData.monitorUiVisible) {
                            service.handler.post(service.monitorRunnable);
                            service.handler.post(new ConnectPostRunnable(this));
                        }
                    }
                    // putAll merges the stored unread counts into the map; keys that storage does
                    // not return keep their current values.
                    service.appData.unreadCounts.putAll(FileNotifier.loadUnread(
                            service, service.appData.account.accountId));
                    if (!service.loginParams.silent) {
                        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.background"));
                    }
                    // A silent login leaves reconnecting true. The later 40105 and 40110/40111
                    // cases read it to decide who refreshes the title and saves UserId.
                    service.reconnecting = service.loginParams.silent;
                } else {
                    // Any other code with subCode 1 or 5 while LOGINNING is treated as a failed
                    // login: session data is cleared and needRelogin is set.
                    service.appData.clearSession();
                    service.appData.needRelogin = true;
                }
                // Shared tail for success and failure. login.reply carries the code, and
                // loginParams is released last because the success path reads it up to this point.
                Logger.info("INTERACTION", "Login Reply");
                intent.setAction("com.dorrorel.android.audiomeeting.msg.login.reply");
                bundle.putInt("result", code);
                intent.putExtras(bundle);
                service.sendBroadcast(intent);
                service.loginParams.release();
                service.loginParams = null;
                break;
            }

            // Ringback while dialling: the state moves to DIALWAITING, the dial timeout is swapped
            // for a 30-second answer timeout, and the wait tone starts before talk.wait is
            // broadcast.
            case 518:
                if (subCode == 8 && service.appData.callState == CallState.DIALING) {
                    service.appData.callState = CallState.DIALWAITING;
                    service.handler.removeCallbacks(service.dialTimeout);
                    service.playRingtoneResource(R.raw.ringwait, true, GlobalData.AUDIO_USAGE);
                    service.handler.postDelayed(service.answerTimeout, 30000L);
                    service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.talk.wait"));
                }
                break;
            // 519 and 611 are two outcomes of the same call or monitor attempt. Both send a sticky
            // reply carrying the code; 519 then moves to the active state and 611 returns to
            // NORMAL.
            case 519:
            case 611:
                if (subCode == 8 && (service.appData.callState == CallState.DIALING ||
                        service.appData.callState == CallState.DIALWAITING ||
                        service.appData.callState == CallState.INCOMINGCALL)) {
                    service.stopRingtone();
                    service.stopVibrate();
                    service.handler.removeCallbacks(service.dialTimeout);
                    service.handler.removeCallbacks(service.answerTimeout);
                    CallManager callManager = CallManager.getInstance();
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.dial.reply");
                    bundle.putInt("result", code);
                    intent.putExtras(bundle);
                    service.sendStickyBroadcast(intent);
                    if (code == 519) {
                        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.background"));
                        service.appData.callState = CallState.CALLING;
                        // The state is set to CALLING before the call screen is shown, so the
                        // screen sees the new state.
                        service.showPhonecall();
                    } else {
                        service.appData.callState = CallState.NORMAL;
                        callManager.reset();
                        callManager.attach(service);
                        callManager.release();
                        // For 611 the call manager is reset, re-attached and released, and the
                        // refresh is posted after the state is cleared.
                        service.handler.post(service.refreshTask);
                    }
                } else if (subCode == 9
                        && (service.appData.callState == CallState.MONITORPREPARE
                        || service.appData.callState == CallState.NORMAL)) {
                    // In MONITORPREPARE a 519 sets MONITORING and opens the monitor view. In
                    // NORMAL it sets MONITORED and records the normalized peer number and monitor
                    // id before showing the monitored view. 611 returns either state to NORMAL.
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Monitor.reply");
                    bundle.putInt("result", code);
                    intent.putExtras(bundle);
                    service.sendStickyBroadcast(intent);
                    if (code == 519) {
                        if (service.appData.callState == CallState.MONITORPREPARE) {
                            service.appData.callState = CallState.MONITORING;
                            Logger.debug("INTERACTION", "camera=" + MonitorManager.getInstance().monitorId);
                            service.showMonitor();
                        } else {
                            service.appData.callState = CallState.MONITORED;
                            MonitorManager monitorManager = MonitorManager.getInstance();
                            monitorManager.setMonitor(AccountUtils.normalizeNumber(service.getMorNum()), MonitorMode.MONITORED);
                            monitorManager.monitorId = service.GetMonitorId();
                            monitorManager.reset();
                            service.showMonitored();
                        }
                    } else {
                        service.appData.callState = CallState.NORMAL;
                    }
                }
                break;

            // Password-change reply with subCode 1; the result extra holds the code.
            case 525:
            case 526:
                if (subCode == 1) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.change.password.reply");
                    bundle.putInt("result", code);
                    intent.putExtras(bundle);
                    service.sendBroadcast(intent);
                }
                break;

            // Forced offline, handled for any subCode. Teardown order: login params, call and
            // monitor managers, tones, refresh, pending timeouts, running load and sync tasks,
            // then session data. Notification comes last.
            case 716:
                if (service.loginParams != null) {
                    service.loginParams.release();
                    service.loginParams = null;
                }
                CallManager.getInstance().reset();
                CallManager.getInstance().attach(service);
                MonitorManager.getInstance().reset();
                service.stopRingtone();
                service.stopVibrate();
                service.handler.post(service.refreshTask);
                service.handler.removeCallbacks(service.dialTimeout);
                service.handler.removeCallbacks(service.answerTimeout);

                // Only tasks in RUNNING state are cancelled; pending or finished ones are left
                // alone. cancel(true) allows the worker thread to be interrupted.
                if (service.loadTask != null && service.loadTask.getStatus() == AsyncTask.Status.RUNNING)
                    service.loadTask.cancel(true);
                if (service.syncTask != null && service.syncTask.getStatus() == AsyncTask.Status.RUNNING)
                    service.syncTask.cancel(true);

                new ForceOfflineThread(this).start();

                intent.setAction("com.dorrorel.android.audiomeeting.msg.force.offline");
                bundle.putInt("result", code);
                intent.putExtras(bundle);
                // The session is cleared after the Intent is filled but before it is sent, so
                // receivers already see the cleared state and needRelogin set.
                service.appData.clearSession();
                service.appData.needRelogin = true;
                service.sendBroadcast(intent);

                // The force-offline dialog appears only when the process is in the foreground. The
                // notification below is shown either way.
                service.appData.processInForeground = service.appData.getProcessInfo().importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                if (service.appData.processInForeground) {
                    service.showForceOffline();
                }
                service.showNotification(0, R.drawable.offline,
                        service.getString(R.string.NotificationTitleForceOffline),
                        service.getString(R.string.NotificationTitleForceOffline),
                        service.getString(R.string.NotificationMessageForceOffline));
                break;

            // Video on and off are relayed only during CALLING, as sticky broadcasts so the call
            // screen gets the latest one even if it registers late.
            case 1027:
                if (subCode == 8 && service.appData.callState == CallState.CALLING) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.talk.videoon");
                    service.sendStickyBroadcast(intent);
                }
                break;
            case 1028:
                if (subCode == 8 && service.appData.callState == CallState.CALLING) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.talk.videooff");
                    service.sendStickyBroadcast(intent);
                }
                break;

            // 1031 ends a pending outgoing call (subCode 8) or monitor setup (subCode 9). Each
            // sends a sticky reply carrying the code and then clears the state and the matching
            // manager.
            case 1031:
                if (subCode == 8 && (service.appData.callState == CallState.DIALING
                        || service.appData.callState == CallState.DIALWAITING)) {
                    service.stopRingtone();
                    service.stopVibrate();
                    service.handler.removeCallbacks(service.dialTimeout);
                    service.handler.removeCallbacks(service.answerTimeout);
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.dial.reply");
                    bundle.putInt("result", code);
                    intent.putExtras(bundle);
                    service.sendStickyBroadcast(intent);
                    CallManager callManager = CallManager.getInstance();
                    service.appData.callState = CallState.NORMAL;
                    callManager.reset();
                    callManager.attach(service);
                    callManager.release();
                    service.handler.post(service.refreshTask);
                } else if (subCode == 9
                        && service.appData.callState == CallState.MONITORPREPARE) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Monitor.reply");
                    bundle.putInt("result", code);
                    intent.putExtras(bundle);
                    service.sendStickyBroadcast(intent);
                    service.appData.callState = CallState.NORMAL;
                    MonitorManager monitorManager = MonitorManager.getInstance();
                    monitorManager.reset();
                    monitorManager.release();
                }
                break;

            case 1070:
                // Relayed only while this device is MONITORED.
                if (subCode == 9 && service.appData.callState == CallState.MONITORED) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.monitor.set.control");
                    service.sendBroadcast(intent);
                }
                break;

            // A status update for a single message: at most one entry changes.
            case 10001:
                if (subCode == 10) {
                    // reset the latest entry whose status is 1
                    for (int index = service.appData.messageEntries.size() - 1; index >= 0; index--) {
                        MessageEntry entry = service.appData.messageEntries.get(index);
                        if (entry.getMessage().getStatus() != 1) {
                            continue;
                        }
                        entry.getMessage().setStatus(0);
                        // The status is changed both in memory and in storage before the refresh
                        // names the contact.
                        FileNotifier.updateMessageStatus(service, entry.getKey(), 0);
                        intent.setAction("com.dorrorel.android.audiomeeting.msg.message.refresh");
                        intent.putExtra("Contact", entry.getMessage().getContact());
                        service.sendBroadcast(intent);
                        break;
                    }
                }
                break;

            // 10002 and 10003 both store one received message. 10003 also asks for the next one
            // while total shows more than one.
            case 10002:
            case 10003:
                if (subCode == 10) {
                    // get offline message
                    int total = service.GetMsgTotalNum();
                    String sendNum = service.GetMsgSendTvnum();
                    String text = service.GetMsgContext();
                    String date = service.GetMsgTime();
                    // An empty or null sender or text stores nothing, but the 10003 follow-up
                    // query below still runs.
                    if (sendNum != null && sendNum.length() > 0 && text != null && text.length() > 0) {
                        MessageType msgtype = MessageType.TEXT;
                        // Type comes from the text pattern: "#location#1.5#2.25#" becomes
                        // LOCATION. A #media# text stays TEXT because that test only skips the
                        // later checks. A matching #invite# text also shows the invite at once.
                        if (text.matches("^#contact#([0-9|]+)#(.{0,30})#$")) {
                            msgtype = MessageType.CONTACT;
                        } else if (!text.matches("^#media#([0-9]+)#([0-9]+)#$")) {
                            if (text.matches("^#location#([0-9]+\\.[0-9]+)#([0-9]+\\.[0-9]+)#$")) {
                                msgtype = MessageType.LOCATION;
                            } else if (text.matches("^#invite#(.*?)#(.*?)#(.*?)#(.*?)#(.*?)#(.*?)#$")) {
                                msgtype = MessageType.INVITE;
                                Logger.info("INTERACTION", text);
                                service.showInvite(text);
                            }
                        }
                        Logger.info("INTERACTION", "Receive msg from " + sendNum + ", at " + date + ", context is " + text);
                        // An unparseable time falls back to the current time, so the message is
                        // still saved.
                        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d;
                        try {
                            d = formater.parse(date);
                        } catch (ParseException e) {
                            d = new Date();
                            e.printStackTrace();
                        }
                        // The message is stored under the normalized sender. The refresh extra and
                        // the unread map below use sendNum as received.
                        ContactMessage msg = new ContactMessage(AccountUtils.normalizeNumber(sendNum), service.appData.account.accountId, msgtype, text, d);
                        FileNotifier.saveMessage(service, service.appData.account.accountId, msg);
                        service.appData.unreadCounts.putAll(FileNotifier.loadUnread(service, service.appData.account.accountId));
                        int count;
                        intent.setAction("com.dorrorel.android.audiomeeting.msg.message.refresh");
                        intent.putExtra("Contact", sendNum);
                        // After the reload, an existing entry for sendNum is removed and put back
                        // with the same value. A sender absent from the map gets 1.
                        if (service.appData.unreadCounts.containsKey(sendNum)) {
                            count = service.appData.unreadCounts.remove(sendNum);
                        } else {
                            count = 1;
                        }
                        service.appData.unreadCounts.put(sendNum, count);
                        service.sendBroadcast(intent);
                        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.background").putExtra("Unread", true));

                        // Sound and vibration play only when callState is NORMAL. The pattern {0,
                        // 500} with repeat -1 gives one 500 ms buzz.
                        if (service.appData.callState == CallState.NORMAL) {
                            if (service.appData.ringOn) {
                                Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                service.playRingtone(ringUri, false, AudioManager.STREAM_RING);
                            }
                            if (service.appData.vibrateOn) {
                                long pattern[] = {0, 500};
                                service.vibratePattern(pattern, -1);
                            }
                        }
                    }
                    // total 3 triggers another query; total 1 or 0 does not.
                    if (code == 10003 && total - 1 > 0) {
                        service.QueryOflMsg();
                    }
                }
                break;
            case 10004:
                // With subCode 10 the service connects to the offline-message server; nothing is
                // broadcast.
                if (subCode == 10) {
                    service.ConnectOflServer();
                }
                break;
            case 10005:
                if (subCode == 10) {
                    // Queries offline messages and then reads the total; the returned count is not
                    // used here.
                    service.QueryOflMsg();
                    service.GetMsgTotalNum();
                }
                break;

            // Profile-change reply with subCode 1. 10420 also reloads five profile fields, with
            // nulls as empty strings; the nickname is not updated here.
            case 10420:
            case 10421:
                if (subCode == 1) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.modify.profile.reply");
                    bundle.putInt("result", code);
                    intent.putExtras(bundle);
                    service.sendBroadcast(intent);
                    if (code == 10420 && service.appData.account != null) {
                        String info[] = service.GetClientInfo();
                        service.appData.account.company = info[0] == null ? "" : info[0];
                        service.appData.account.department = info[1] == null ? "" : info[1];
                        service.appData.account.title = info[2] == null ? "" : info[2];
                        service.appData.account.email = info[3] == null ? "" : info[3];
                        service.appData.account.phone = info[4] == null ? "" : info[4];
                    }
                }
                break;

            // Incoming call, handled for any subCode. The 30-second answer timeout is posted
            // first, then state and CallManager are set before ringing starts.
            case 11012: {
                String fromNum = service.getIncomingNum();
                Logger.info("INTERACTION", "Incoming:" + fromNum);
                // The raw number is cleaned first and then normalized before CallManager receives
                // it.
                String other = AccountUtils.normalizeNumber(AccountUtils.cleanNumber(fromNum));
                service.handler.postDelayed(service.answerTimeout, 30000L);
                service.appData.callState = CallState.INCOMINGCALL;
                CallManager.getInstance().startIncoming(other, CallDirection.IN);
                if (service.appData.ringOn) {
                    // A non-empty custom ringtone path is used before the bundled ring. Nothing
                    // plays when ringOn is false.
                    if (service.appData.customRingtone != null && service.appData.customRingtone.length() > 0) {
                        service.playRingtoneFile(service.appData.customRingtone, true, AudioManager.STREAM_RING);
                    } else {
                        service.playRingtoneResource(R.raw.ringin, true, AudioManager.STREAM_RING);
                    }
                }
                if (service.appData.vibrateOn) {
                    // Pattern {500, 500} with repeat index 0, unlike the one-shot message buzz.
                    long pattern[] = {500, 500};
                    service.vibratePattern(pattern, 0);
                }
                // The recomputed flag is stored in appData. Both branches call showIncomingCall,
                // so the incoming screen appears either way.
                service.appData.processInForeground = service.appData.getProcessInfo().importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                if (service.appData.processInForeground) {
                    service.showIncomingCall();
                } else {
                    service.showIncomingCall();
                }

                service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.background").putExtra("Incoming", "true"));
                break;
            }

            // Monitor setup failures: with subCode 9 during MONITORPREPARE, a sticky reply with
            // the code is sent and the state returns to NORMAL.
            case 11035:
            case 11036:
            case 11037:
            case 11038:
                if (subCode == 9
                        && service.appData.callState == CallState.MONITORPREPARE) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.Monitor.reply");
                    bundle.putInt("result", code);
                    intent.putExtras(bundle);
                    service.sendStickyBroadcast(intent);
                    service.appData.callState = CallState.NORMAL;
                }
                break;

            // Network loss with subCode 1 or 2. Unlike the login path, the reconnect is scheduled
            // even without an account, and in that case nothing is broadcast.
            case 22222:
                if (subCode == 2 || subCode == 1) {
                    if (service.appData.callState == CallState.LOGINCANCEL
                            && service.thread != null && service.thread.isAlive()) {
                        service.thread.interrupt();
                        break;
                    }

                    service.showNotification(0, R.drawable.offline,
                            service.getString(R.string.NotificationTitleDisconnected),
                            service.getString(R.string.NotificationTitleDisconnected),
                            service.getString(R.string.NotificationMessageDisconnected));

                    new NetworkRetryThread(this).start();

                    service.handler.removeCallbacks(service.reconnectRunnable);
                    service.handler.postDelayed(service.reconnectRunnable, 5000L);

                    if (!(service.appData.account == null
                            || service.appData.account == Account.EMPTY
                            || service.appData.account.accountId == null
                            || service.appData.account.accountId.length() <= 0)) {
                        service.appData.reconnectPending = true;
                        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.check.network"));
                        service.appData.processInForeground = service.appData.getProcessInfo().importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                        if (service.appData.processInForeground && service.appData.loggedIn) {
                            service.doNothing();
                        }
                    }
                }
                break;

            // Media connected. The sticky av.connect carries the code and the elapsed-realtime
            // moment, so a receiver registered later still gets both. 40104 only broadcasts; the
            // others also notify the manager of the active call or monitor session.
            case 40101:
            case 40102:
            case 40104:
                if (subCode == 6) {
                    Logger.info("INTERACTION", "CallbackRunnable: here");
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.av.connect");
                    intent.putExtra("result", code);
                    intent.putExtra("time", SystemClock.elapsedRealtime());
                    service.sendStickyBroadcast(intent);
                    if (code != 40104) {
                        if (service.appData.callState == CallState.CALLING) {
                            CallManager.getInstance().onConnected();
                            // The connect tone plays once and only during CALLING.
                            service.playRingtoneResource(R.raw.connect, false, GlobalData.AUDIO_USAGE);
                        }
                        if (service.appData.callState == CallState.MONITORING
                                || service.appData.callState == CallState.MONITORED) {
                            MonitorManager.getInstance().onConnected();
                        }
                    }
                }
                break;

            // 40103 attaches the native band, video size, terminator, size cap and frame rate.
            // 40108 sends the code alone. Both are sticky.
            case 40103:
            case 40108:
                if (subCode == 6) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.av.setband");
                    intent.putExtra("result", code);
                    if (code != 40108) {
                        Jni jniObj = new Jni();
                        int band = jniObj.GetBand();
                        int size = jniObj.GetVideoSize();
                        int term = jniObj.GetTerminater();
                        int sizeCap = jniObj.GetVideoSizeCap();
                        int rate = jniObj.GetFrameRate();
                        Logger.info("INTERACTION", "TERM=" + term);
                        intent.putExtra("Band", band);
                        intent.putExtra("Size", size);
                        intent.putExtra("Term", term);
                        intent.putExtra("SizeCap", sizeCap);
                        intent.putExtra("Rate", rate);
                    }
                    service.sendStickyBroadcast(intent);
                }
                break;

            // Bind-mobile reply with subCode 1. Only 40105 queries the bound mobile and updates
            // the background state; all four codes send the reply carrying the code.
            case 40105:
            case 40106:
            case 40107:
            case 40109:
                if (subCode == 1) {
                    if (code == 40105) {
                        service.querybindmob();

                        // Only the first 40105 after a silent login does this, because
                        // reconnecting is cleared here. It re-posts the monitor UI when visible,
                        // updates the title and saves UserId.
                        if (service.reconnecting) {
                            service.reconnecting = false;
                            service.handler.removeCallbacks(service.monitorRunnable);
                            if (service.appData.monitorUiReady && service.appData.monitorUiVisible) {
                                service.handler.post(service.monitorRunnable);
                                service.handler.post(new BindPostRunnable(this));
                            }
                            service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.title.update"));
                            Properties p = PropsStore.load(service, "TV2TEL.props");
                            p.setProperty("UserId", service.appData.userId);
                            PropsStore.save(service, p, "TV2TEL.props");
                        }
                        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.background"));
                    }
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.bind.mobile.reply");
                    intent.putExtra("result", code);
                    service.sendBroadcast(intent);
                }
                break;

            // 40110 makes the bound number both accountId and userId; 40111 falls back to the
            // nickname for both. Title and stored UserId update only outside a silent reconnect,
            // which leaves that work to the 40105 case.
            case 40110:
            case 40111:
                if (subCode == 1) {
                    if (code == 40110) {
                        // appData.account must be non-null here; this case does not check it.
                        service.appData.account.bindNumber = service.getbindnumber();
                        service.appData.account.accountId = service.appData.account.bindNumber;
                        service.appData.userId = service.appData.account.bindNumber;
                    } else {
                        service.appData.account.bindNumber = null;
                        service.appData.userId = service.appData.account.nickname;
                        service.appData.account.accountId = service.appData.account.nickname;
                    }
                    service.UpdateDisplay(service.appData.account.accountId);
                    if (!service.reconnecting) {
                        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.title.update"));
                        Properties p = PropsStore.load(service, "TV2TEL.props");
                        p.setProperty("UserId", service.appData.userId);
                        PropsStore.save(service, p, "TV2TEL.props");
                    }
                }
                break;

            // Incoming file offer. The file is saved as a message with status 2 and kept as
            // currentFile; every later file event requires currentFile to be non-null.
            case 40112:
                if (subCode == 7) {
                    String othersip = service.FileGetRcvTel();
                    String fileName = service.FileGetFileName();
                    Date sentDate = new Date();
                    // Type follows the MIME family: "photo.jpg" gives image/jpeg and so IMAGE. An
                    // unknown extension gives a null MIME type and stays FILE.
                    String ext = AccountUtils.getExtension(fileName);
                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                    MessageType type = MessageType.FILE;
                    if (mime != null) {
                        if (mime.matches("audio/.*")) {
                            type = MessageType.AUDIO;
                        } else if (mime.matches("video/.*")) {
                            type = MessageType.VIDEO;
                        } else if (mime.matches("image/.*")) {
                            type = MessageType.IMAGE;
                        }
                    }
                    ContactMessage msg = new ContactMessage(othersip, service.appData.account.accountId, type, fileName, sentDate);
                    MessageEntry entry = new MessageEntry(
                            FileNotifier.saveMessage(service, service.appData.account.accountId, msg), msg);
                    FileNotifier.updateMessageStatus(service, entry.getKey(), 2);
                    service.appData.currentFile = entry;
                    service.appData.unreadCounts.putAll(FileNotifier.loadUnread(service, service.appData.account.accountId));
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.message.refresh");
                    intent.putExtra("Contact", othersip);
                    service.sendBroadcast(intent);
                    service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.background").putExtra("Unread", true));
                    int count;
                    // A sender not yet in the map gets 0. An existing count is removed and put
                    // back unchanged.
                    if (!service.appData.unreadCounts.containsKey(othersip)) {
                        service.appData.unreadCounts.put(othersip, 0);
                    } else {
                        count = service.appData.unreadCounts.remove(othersip);
                        service.appData.unreadCounts.put(othersip, count);
                    }
                    service.appData.processInForeground = service.appData.getProcessInfo().importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    service.showIncomingFile();
                }
                break;

            case 40113:
                // Only while a transfer is current; the sticky continue lets a file screen that
                // opens later see it.
                if (subCode == 7 && service.appData.currentFile != null) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.file.continue");
                    service.sendStickyBroadcast(intent);
                }
                break;

            // Failure codes: a sticky file.failed with the code, the status reset to 0 and
            // currentFile cleared, so further file events are ignored until a new offer.
            case 40114:
            case 40116:
            case 40117:
            case 40118:
            case 40119:
            case 40121:
            case 40123:
            case 40124:
            case 40126:
            case 40127:
            case 40128:
            case 40129:
                if (subCode == 7 && service.appData.currentFile != null) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.file.failed");
                    intent.putExtra("Result", code);
                    service.sendStickyBroadcast(intent);
                    FileNotifier.updateMessageStatus(service, service.appData.currentFile.getKey(), 0);
                    service.appData.currentFile = null;
                    service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.message.refresh"));
                }
                break;

            // Cancel takes the same path as failure but with its own sticky action and no result
            // extra.
            case 40115:
                if (subCode == 7 && service.appData.currentFile != null) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.file.cancel");
                    service.sendStickyBroadcast(intent);
                    FileNotifier.updateMessageStatus(service, service.appData.currentFile.getKey(), 0);
                    service.appData.currentFile = null;
                    service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.message.refresh"));
                }
                break;

            case 40120:
                if (subCode == 7 && service.appData.currentFile != null) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.file.remain.info");
                    // Reports progress without clearing currentFile, so it can repeat during one
                    // transfer.
                    intent.putExtra("Remain", service.FileRemaininfo());
                    service.sendBroadcast(intent);
                }
                break;

            // Success sets status 1 and clears currentFile. Unlike failure, cancel and reject,
            // this broadcast is not sticky.
            case 40122:
            case 40131:
                if (subCode == 7 && service.appData.currentFile != null) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.file.success");
                    intent.putExtra("Result", code);
                    service.sendBroadcast(intent);
                    FileNotifier.updateMessageStatus(service, service.appData.currentFile.getKey(), 1);
                    service.appData.currentFile = null;
                    service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.message.refresh"));
                }
                break;

            // Reject, like cancel, resets the status to 0 and ends the current transfer.
            case 40125:
                if (subCode == 7 && service.appData.currentFile != null) {
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.file.reject");
                    service.sendStickyBroadcast(intent);
                    FileNotifier.updateMessageStatus(service, service.appData.currentFile.getKey(), 0);
                    service.appData.currentFile = null;
                    service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.message.refresh"));
                }
                break;

            // Bind-account replies with subCode 1 or 5. 40155 re-queries the bound accounts first,
            // so the list refresh is already requested when receivers react.
            case 40133:
            case 40155:
            case 40156:
                if (subCode == 1 || subCode == 5) {
                    if (code == 40155) {
                        Logger.info("INTERACTION", "--- ACCOUNT BIND SUCCESS ---");
                        service.QueryBindAccount();
                        Logger.info("INTERACTION", "--- ACCOUNT BIND SUCCESS QUERY BINDACCOUNT ---");
                    }
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.bind.account.reply");
                    intent.putExtra("result", code);
                    service.sendBroadcast(intent);
                }
                break;

            // 40135 re-queries the bound mobile before the modify reply; 40136 only relays the
            // code.
            case 40135:
            case 40136:
                if (subCode == 1) {
                    if (code == 40135) {
                        service.querybindmob();
                    }
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.modify.mobile.reply");
                    intent.putExtra("result", code);
                    service.sendBroadcast(intent);
                }
                break;

            // Same pattern for delete: only 40137 re-queries.
            case 40137:
            case 40138:
                if (subCode == 1) {
                    if (code == 40137) {
                        service.querybindmob();
                    }
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.delete.mobile.reply");
                    intent.putExtra("result", code);
                    service.sendBroadcast(intent);
                }
                break;

            // Mapping result with subCode 3. If a thread waits on service.flags, the outcome goes
            // into flags[0] under the array's lock and notifyAll wakes it. Otherwise, with queued
            // imports, a success or failure task is posted. mapping is cleared in every path.
            case 40140:
            case 40141:
                if (subCode == 3) {
                    if (code == 40141) {
                        Logger.info("INTERACTION", "transfer num = " + service.GetMapNum());
                    }
                    if (service.flags != null) {
                        // wake the thread waiting for the transfer result
                        synchronized (service.flags) {
                            service.flags[0] = code == 40141;
                            service.flags.notifyAll();
                        }
                    } else if (service.appData.importQueue != null
                            && !service.appData.importQueue.isEmpty()) {
                        if (code == 40141) {
                            service.handler.post(service.transferSuccessTask);
                        } else {
                            service.handler.post(service.transferFailureTask);
                        }
                    }
                    service.appData.mapping = false;
                }
                break;

            // Check result for the head of pendingAccounts: the number is read with getFirst but
            // not removed here, and stored as true for 40142 or false for 40143.
            case 40142:
            case 40143:
                if (subCode == 3 && !service.appData.pendingAccounts.isEmpty()) {
                    String number = service.appData.pendingAccounts.getFirst();
                    service.appData.accountResults.put(number, code == 40142);
                    service.handler.post(service.accountCheckTask);
                    service.handler.removeCallbacks(service.accountCheckNextTask);
                    // removeCallbacks before a zero-delay post leaves exactly one next-check
                    // queued, after accountCheckTask.
                    service.handler.postDelayed(service.accountCheckNextTask, 0L);
                    service.appData.transferBusy = false;
                }
                break;

            // 40144 maps to control 1 and 40146 to 2, and only while MONITORED.
            case 40144:
            case 40146:
                if (subCode == 9 && service.appData.callState == CallState.MONITORED) {
                    int control = 2;
                    if (code == 40144) {
                        control = 1;
                    }

                    intent.setAction("com.dorrorel.android.audiomeeting.msg.monitor.control.state");
                    intent.putExtra("Control", control);
                    service.sendBroadcast(intent);
                }
                break;

            // 40148 with subCode 1 is a capability change handled before the monitor check: two
            // flags are cleared and freeMode is re-read. With subCode 9 while MONITORING, 40147 to
            // 40149 give ability 1 to 3 and 40150 gives 0.
            case 40147:
            case 40148:
            case 40149:
            case 40150:
                if (code == 40148 && subCode == 1) {
                    service.appData.capFlag1 = false;
                    service.appData.capFlag2 = false;
                    service.appData.freeMode = service.FetchAttribute() == 0;
                    service.showReminderIfDue(service.appData.freeMode);
                    break;
                }
                if (subCode == 9 && service.appData.callState == CallState.MONITORING) {
                    int ability = 0;
                    if (code == 40147) {
                        ability = 1;
                    } else if (code == 40148) {
                        ability = 2;
                    } else if (code == 40149) {
                        ability = 3;
                    }

                    intent.setAction("com.dorrorel.android.audiomeeting.msg.monitor.query.control.reply");
                    intent.putExtra("Ability", ability);
                    service.sendBroadcast(intent);
                }
                break;

            // Capability refresh for any subCode. It uses the same clear-bit test as at login but
            // only over eight bits, so capFlag9 and capFlag10 are never touched here.
            case 40151: {
                int capability = service.GetCapability();
                Logger.info("INTERACTION", "capability=" + capability);
                if ((capability & 1) == 0)
                    service.appData.capFlag1 = true;
                if ((capability & 2) == 0)
                    service.appData.capFlag2 = true;
                if ((capability & 4) == 0)
                    service.appData.capFlag3 = true;
                if ((capability & 8) == 0)
                    service.appData.capFlag4 = true;
                if ((capability & 0x10) == 0)
                    service.appData.capFlag5 = true;
                if ((capability & 0x20) == 0)
                    service.appData.capFlag6 = true;
                if ((capability & 0x40) == 0)
                    service.appData.capFlag7 = true;
                if ((capability & 0x80) == 0)
                    service.appData.capFlag8 = true;

                service.appData.freeMode = service.FetchAttribute() == 0;
                service.showReminderIfDue(service.appData.freeMode);
                break;
            }

            // Bandwidth adjust with subCode 6: the capped band, size cap and frame rate are read
            // from native code.
            case 40152:
                if (subCode == 6) {
                    Jni jniObj = new Jni();
                    int band = jniObj.GetCapBand();
                    int sizeCap = jniObj.GetVideoSizeCap();
                    int rate = jniObj.GetFrameRate();

                    intent.setAction("com.dorrorel.android.audiomeeting.msg.bandwidth.adjust");
                    intent.putExtra("Band", band);
                    intent.putExtra("SizeCap", sizeCap);
                    intent.putExtra("Rate", rate);
                    // bundle is still empty in this case, so putExtras adds nothing.
                    intent.putExtras(bundle);
                    service.sendBroadcast(intent);
                }
                break;

            // Sent for any subCode, with no extras.
            case 40153:
                intent.setAction("com.dorrorel.android.audiomeeting.msg.bandwidth.close.video");
                service.sendBroadcast(intent);
                break;

            case 40154:
                intent.setAction("com.dorrorel.android.audiomeeting.msg.bandwidth.hangup");
                service.sendBroadcast(intent);
                break;

            // 40157 rebuilds both lists from the service: type 1 goes into bindAccounts, type 2
            // into bindMobiles, and other types are logged and dropped. 40158 keeps the lists.
            // Either way userId becomes the nickname.
            case 40157:
            case 40158:
                if (subCode == 1 || subCode == 5) {
                    Logger.info("INTERACTION", "handle 40157");
                    if (code == 40157) {
                        Logger.info("INTERACTION", "handle 40157 1");
                        int count = service.GetBindedCount();

                        // Cleared before the loop, so a count of 0 leaves both lists empty.
                        service.appData.account.bindMobiles.clear();
                        service.appData.account.bindAccounts.clear();

                        for (int i = 0; i < count; i++) {
                            int type = service.GetBindedType(i);
                            String account = service.GetBindedAccount(i);

                            if (type == 1) {
                                Logger.info("INTERACTION", "--- BindType == 1  ---");
                                service.appData.account.bindAccounts.add(account);
                            } else if (type == 2) {
                                Logger.info("INTERACTION", "--- BindType == 2  ---");
                                service.appData.account.bindMobiles.add(account);
                            } else {
                                Logger.info("INTERACTION", "--- BindType == ???  ---" + type);
                            }
                        }
                    } else {
                        Logger.info("INTERACTION", "handle 40157 2");
                    }
                    service.appData.userId = service.appData.account.nickname;
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.query.account.reply");
                    intent.putExtra("result", code);
                    service.sendBroadcast(intent);
                    Logger.info("INTERACTION", "handle 40157 3");
                }
                break;

            // 40159 re-queries bound accounts after a delete; 40160 only relays the code.
            case 40159:
            case 40160:
                if (subCode == 1) {
                    if (code == 40159) {
                        Logger.info("INTERACTION", "--- DELETE ACCOUNT SUCCESS ---");
                        service.QueryBindAccount();
                    }
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.delete.account.reply");
                    intent.putExtra("result", code);
                    service.sendBroadcast(intent);
                }
                break;

            // Same pattern for modify: 40161 re-queries and both codes send the reply.
            case 40161:
            case 40162:
                if (subCode == 1) {
                    if (code == 40161) {
                        Logger.info("INTERACTION", "--- MODIFY SUCCESS ---");
                        service.QueryBindAccount();
                    }
                    intent.setAction("com.dorrorel.android.audiomeeting.msg.modify.account.reply");
                    intent.putExtra("result", code);
                    service.sendBroadcast(intent);
                }
                break;

            // Exception, handled for any subCode. It uses the same cancel check and reconnect
            // scheduling as case 22222, with the exception notification texts and
            // ExceptionRetryThread.
            case 44444:
                if (service.appData.callState == CallState.LOGINCANCEL
                        && service.thread != null && service.thread.isAlive()) {
                    service.thread.interrupt();
                    break;
                }

                service.showNotification(0, R.drawable.offline,
                        service.getString(R.string.NotificationTitleException),
                        service.getString(R.string.NotificationTitleException),
                        service.getString(R.string.NotificationMessageException));

                new ExceptionRetryThread(this).start();

                service.handler.removeCallbacks(service.reconnectRunnable);
                service.handler.postDelayed(service.reconnectRunnable, 5000L);

                if (!(service.appData.account == null
                        || service.appData.account == Account.EMPTY
                        || service.appData.account.accountId == null
                        || service.appData.account.accountId.length() <= 0)) {
                    service.appData.reconnectPending = true;
                    service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.check.network"));
                    service.appData.processInForeground = service.appData.getProcessInfo().importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    if (service.appData.processInForeground && service.appData.loggedIn) {
                        service.doNothing();
                    }
                }
                break;

            // Unlisted codes are only logged at the top of run().
            default:
                break;
        }
    }
}
