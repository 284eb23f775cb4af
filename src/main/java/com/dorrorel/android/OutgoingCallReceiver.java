package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.AccountUtils;

public class OutgoingCallReceiver extends BroadcastReceiver {
    final OutgoingCallActivity activity;

    public OutgoingCallReceiver(OutgoingCallActivity outgoingcallactivity) {
        activity = outgoingcallactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        Bundle bundle = intent.getExtras();
        if (s.equals("com.dorrorel.android.audiomeeting.msg.dial.reply")) {
            // Removing the sticky broadcast keeps it from being delivered again when a receiver
            // re-registers.
            activity.removeStickyBroadcast(intent);
            // Once answered, the end of the call only closes this screen, as a hangup does.
            if (bundle.getInt("result") == 519)
                activity.hangingUp = true;
            Object obj = null;
            // Only results 611, 1031 and 507 map to a message; any other result is ignored.
            switch (bundle.getInt("result")) {
                case 611:
                    obj = Integer.valueOf(R.string.DialogMessageNotTurnOn);
                    break;

                case 1031:
                    obj = Integer.valueOf(R.string.DialogMessageContactNotInService);
                    break;

                case 507:
                    obj = Integer.valueOf(R.string.DialogMessageMonitorBusy);
                    break;
            }
            // No second dialog is stacked over one that is still showing.
            if (obj == null || activity.dialog != null && activity.dialog.isShowing())
                return;
            // "phone" is the telephony service. A non-null subscriber id means a SIM is present.
            String s4 = ((TelephonyManager) activity.getSystemService("phone")).getSubscriberId();
            // With a SIM and a known number, result 611 falls back to a regular phone call instead
            // of showing an error.
            if (!AccountUtils.isEmpty(activity.number) && s4 != null && bundle.getInt("result") == 611) {
                String s5 = AccountUtils.formatAccount(activity.number);
                OutgoingCallActivity.callNumber(activity, s5);
                return;
            }
            activity.dialog = (new AlertDialog.Builder(activity)).setTitle(R.string.DialogTitleInfo).setMessage(((Integer) obj).intValue()).setPositiveButton(R.string.DialogButtonClose, activity.closeListener).setOnCancelListener(activity.cancelListener).show();
            return;
        }
        // End and hangup follow the same path. Either one finishes the activity when the user hung
        // up.
        if (s.equals("com.dorrorel.android.audiomeeting.msg.talk.end") || s.equals("com.dorrorel.android.audiomeeting.msg.talk.hangup")) {
            activity.removeStickyBroadcast(intent);
            String s1 = ((TelephonyManager) activity.getSystemService("phone")).getSubscriberId();
            if (!activity.isFinishing()) {
                if (activity.hangingUp) {
                    activity.finish();
                } else {
                    // Timeout wins when both extras are present. With neither extra, the call
                    // counts as rejected.
                    boolean flag = intent.hasExtra("Timeout");
                    boolean flag1 = intent.hasExtra("TimeoutWait");
                    // With a SIM and a number, an unanswered call is redialed as a regular phone
                    // call.
                    if (s1 != null && !AccountUtils.isEmpty(activity.number)) {
                        String s3 = AccountUtils.formatAccount(activity.number);
                        OutgoingCallActivity.callNumber(activity, s3);
                        return;
                    }
                    // Message choice: Timeout means no reply, TimeoutWait means not turned on, and
                    // anything else means rejected.
                    String s2 = activity.getString(flag ? R.string.DialogMessageNoReply : flag1 ? R.string.DialogMessageNotTurnOn : R.string.DialogMessageCallRejected);
                    if (activity.dialog == null || !activity.dialog.isShowing())
                        activity.dialog = (new AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.DialogTitleInfo)).setMessage(s2).setPositiveButton(activity.getString(R.string.DialogButtonClose), activity.closeListener).setOnCancelListener(activity.cancelListener).show();
                }
            }
            return;
        }
        // The number is not bound. With no SIM this offers an SMS invite; with a SIM it dials the
        // number directly.
        if (s.equals("com.dorrorel.android.audiomeeting.msg.dial.mobile.notfound")) {
            activity.removeStickyBroadcast(intent);
            com.dorrorel.android.util.Logger.debug("Outgoing", "action.equals(MessageAction.MESSAGE_DIAL_MOBILE_NOT_FOUND)");
            String s6 = ((TelephonyManager) activity.getSystemService("phone")).getSubscriberId();
            if (s6 == null) {
                if (activity.dialog == null || !activity.dialog.isShowing())
                    activity.dialog = (new AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.DialogTitleInfo)).setMessage("\u6b64\u624b\u673a\u53f7\u7801\u8fd8\u6ca1\u6709\u7ed1\u5b9aVidlink, \u662f\u5426\u53d1\u9001\u77ed\u4fe1\u9080\u8bf7?").setPositiveButton(activity.getString(R.string.DialogButtonOK), new SmsInviteListener(this)).setNegativeButton(activity.getString(R.string.DialogButtonCancel), activity.closeListener).setOnCancelListener(activity.cancelListener).show();
                return;
            } else {
                // Unlike the other fallbacks, this path does not check that the number is
                // non-empty first.
                String s8 = AccountUtils.formatAccount(activity.number);
                OutgoingCallActivity.callNumber(activity, s8);
                return;
            }
        }
        if (s.equals("com.dorrorel.android.audiomeeting.msg.talk.wait")) {
            activity.statusView.setText(R.string.DialogTitleDial);
            return;
        }
        if (s.equals("com.dorrorel.android.audiomeeting.msg.av.connect")) {
            // A missing result defaults to 40104, the failure value, so it is treated as a failed
            // connect.
            int i = intent.getIntExtra("result", 40104);
            if (i == 40104) {
                activity.removeStickyBroadcast(intent);
                // No dialog is shown on an activity that is already finishing.
                if (!activity.isFinishing()) {
                    Log.i("OUTGOINGCALL", "MESSAGE_AV_CONNECT");
                    (new AlertDialog.Builder(activity)).setTitle(R.string.DialogTitleInfo).setMessage(R.string.DialogMessageAvConnectFailed).setPositiveButton(R.string.DialogButtonOK, new AvConnectFailedListener(this)).show();
                    return;
                }
            }
        } else if (s.equals("com.dorrorel.android.audiomeeting.msg.av.setband") && intent.getIntExtra("result", 40108) == 40108) {
            activity.removeStickyBroadcast(intent);
            if (!activity.isFinishing()) {
                Log.i("OUTGOINGCALL", "MESSAGE_AV_SETBAND");
                (new AlertDialog.Builder(activity)).setTitle(R.string.DialogTitleInfo).setMessage(R.string.DialogMessageAvConnectFailed).setPositiveButton(R.string.DialogButtonOK, new AvSetbandFailedListener(this)).show();
                return;
            }
        }
    }
}
