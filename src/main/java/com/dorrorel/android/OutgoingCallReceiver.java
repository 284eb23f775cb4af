/*
 * Drives the outgoing call screen from call-state broadcasts. A dial reply maps its result code to
 * a message dialog or to a callNumber fallback. Talk end and talk hangup either close the screen
 * or show why the call ended. A mobile-not-found notice offers an SMS invite when no SIM is
 * present. AV connect and setband failures show an error whose OK button hangs up and closes the
 * screen. Most handled broadcasts are sticky and removed once read, and the activity's dialog
 * field is checked so a new info dialog is not stacked on one already showing.
 */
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

    public OutgoingCallReceiver(OutgoingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        if (action.equals("com.dorrorel.android.audiomeeting.msg.dial.reply")) {
            // Removed at once so the sticky reply is not delivered again when a receiver registers
            // later.
            activity.removeStickyBroadcast(intent);
            // Once answered, the end of the call only closes this screen, as a hangup does.
            if (bundle.getInt("result") == 519)
                activity.hangingUp = true;
            // Only results 611, 1031 and 507 choose a message; any other result leaves it null,
            // and the method returns below.
            Integer message = null;
            switch (bundle.getInt("result")) {
                case 611:
                    message = R.string.DialogMessageNotTurnOn;
                    break;

                case 1031:
                    message = R.string.DialogMessageContactNotInService;
                    break;

                case 507:
                    message = R.string.DialogMessageMonitorBusy;
                    break;
            }
            // Also returns while an earlier dialog is still showing, so a repeated reply does not
            // stack a second dialog.
            if (message == null || activity.dialog != null && activity.dialog.isShowing())
                return;
            // A non-null subscriber id means a SIM is present.
            String subscriberId = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            // For result 611, when the number is non-empty and a SIM is present, the formatted
            // number goes to callNumber instead of a dialog; 1031 and 507 go straight to the
            // dialog.
            if (!AccountUtils.isEmpty(activity.number) && subscriberId != null && bundle.getInt("result") == 611) {
                OutgoingCallActivity.callNumber(activity, AccountUtils.formatAccount(activity.number));
                return;
            }
            // Close runs closeListener and cancelling runs cancelListener. The dialog is stored so
            // that later broadcasts can see it is showing.
            activity.dialog = (new AlertDialog.Builder(activity)).setTitle(R.string.DialogTitleInfo).setMessage(message).setPositiveButton(R.string.DialogButtonClose, activity.closeListener).setOnCancelListener(activity.cancelListener).show();
            return;
        }
        // Talk end and talk hangup share one path.
        if (action.equals("com.dorrorel.android.audiomeeting.msg.talk.end") || action.equals("com.dorrorel.android.audiomeeting.msg.talk.hangup")) {
            activity.removeStickyBroadcast(intent);
            String subscriberId = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            // Nothing happens once the screen is already finishing.
            if (!activity.isFinishing()) {
                // Set by the hangup button or by a result-519 dial reply, so in those cases the
                // end of the call just closes the screen.
                if (activity.hangingUp) {
                    activity.finish();
                } else {
                    boolean timeout = intent.hasExtra("Timeout");
                    boolean timeoutWait = intent.hasExtra("TimeoutWait");
                    // With a SIM and a non-empty number, the formatted number goes to callNumber
                    // before any message is chosen, so the timeout extras are not consulted.
                    if (subscriberId != null && !AccountUtils.isEmpty(activity.number)) {
                        OutgoingCallActivity.callNumber(activity, AccountUtils.formatAccount(activity.number));
                        return;
                    }
                    // Timeout wins over TimeoutWait: an intent with both shows
                    // DialogMessageNoReply, and one with neither shows DialogMessageCallRejected.
                    String message = activity.getString(timeout ? R.string.DialogMessageNoReply : timeoutWait ? R.string.DialogMessageNotTurnOn : R.string.DialogMessageCallRejected);
                    if (activity.dialog == null || !activity.dialog.isShowing())
                        activity.dialog = (new AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.DialogTitleInfo)).setMessage(message).setPositiveButton(activity.getString(R.string.DialogButtonClose), activity.closeListener).setOnCancelListener(activity.cancelListener).show();
                }
            }
            return;
        }
        if (action.equals("com.dorrorel.android.audiomeeting.msg.dial.mobile.notfound")) {
            activity.removeStickyBroadcast(intent);
            com.dorrorel.android.util.Logger.debug("Outgoing", "action.equals(MessageAction.MESSAGE_DIAL_MOBILE_NOT_FOUND)");
            String subscriberId = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            // Without a SIM, the user is asked about an SMS invite: OK goes to SmsInviteListener,
            // while Cancel and dismissal run the activity's listeners. With a SIM, the formatted
            // number goes to callNumber instead.
            if (subscriberId == null) {
                if (activity.dialog == null || !activity.dialog.isShowing())
                    activity.dialog = (new AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.DialogTitleInfo)).setMessage("\u6b64\u624b\u673a\u53f7\u7801\u8fd8\u6ca1\u6709\u7ed1\u5b9aVidlink, \u662f\u5426\u53d1\u9001\u77ed\u4fe1\u9080\u8bf7?").setPositiveButton(activity.getString(R.string.DialogButtonOK), new SmsInviteListener(this)).setNegativeButton(activity.getString(R.string.DialogButtonCancel), activity.closeListener).setOnCancelListener(activity.cancelListener).show();
                return;
            } else {
                OutgoingCallActivity.callNumber(activity, AccountUtils.formatAccount(activity.number));
                return;
            }
        }
        if (action.equals("com.dorrorel.android.audiomeeting.msg.talk.wait")) {
            // Only the status text changes; this broadcast is not removed.
            activity.statusView.setText(R.string.DialogTitleDial);
            return;
        }
        if (action.equals("com.dorrorel.android.audiomeeting.msg.av.connect")) {
            // A missing result extra defaults to 40104, the same code treated as failure, so an
            // intent without the extra also shows the failure dialog.
            int result = intent.getIntExtra("result", 40104);
            if (result == 40104) {
                activity.removeStickyBroadcast(intent);
                // Skipped while finishing, so no dialog is opened on a closing screen.
                if (!activity.isFinishing()) {
                    Log.i("OUTGOINGCALL", "MESSAGE_AV_CONNECT");
                    (new AlertDialog.Builder(activity)).setTitle(R.string.DialogTitleInfo).setMessage(R.string.DialogMessageAvConnectFailed).setPositiveButton(R.string.DialogButtonOK, new AvConnectFailedListener(this)).show();
                    return;
                }
            }
        } else if (action.equals("com.dorrorel.android.audiomeeting.msg.av.setband") && intent.getIntExtra("result", 40108) == 40108) {
            // A setband intent without a result extra also counts as failure through the 40108
            // default. The message matches the connect failure; only the OK listener type differs.
            activity.removeStickyBroadcast(intent);
            if (!activity.isFinishing()) {
                Log.i("OUTGOINGCALL", "MESSAGE_AV_SETBAND");
                (new AlertDialog.Builder(activity)).setTitle(R.string.DialogTitleInfo).setMessage(R.string.DialogMessageAvConnectFailed).setPositiveButton(R.string.DialogButtonOK, new AvSetbandFailedListener(this)).show();
                return;
            }
        }
    }
}
