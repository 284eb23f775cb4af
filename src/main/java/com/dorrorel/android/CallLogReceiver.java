/*
 * Handles call requests and status updates for the call-log screen. A calllog.call broadcast, sent
 * by the menu actions and dialog buttons, leads to one of three outcomes: a dial broadcast to the
 * service for service numbers, a phone call through dialByPhone, or an information dialog. The
 * choice depends on shared app state (call state, connection, account and trial flag), on the kind
 * of number, and on whether a subscriber ID is available. Status updates either reload the logs or
 * reapply the list filter.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.NumberUtil;

public class CallLogReceiver extends BroadcastReceiver {

    final CallLogActivity activity;

    public CallLogReceiver(CallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        final Bundle extras = intent.getExtras();

        if (action.equals("com.dorrorel.android.audiomeeting.msg.talk.end")
                || action.equals("com.dorrorel.android.audiomeeting.msg.talk.hangup")
                || action.equals("com.dorrorel.android.audiomeeting.msg.dial.reply")) {
        } else if (action.equals("com.dorrorel.android.audiomeeting.msg.calllog.call")) {
            String number = extras.getString("Number");
            boolean audio = extras.getBoolean("Audio", false);
            // Peer numbers are never passed to dialByPhone: in both fallback branches they produce
            // a dialog instead.
            boolean peer = NumberUtil.isPeerNumber(number);
            // A null subscriber ID means phone dialing is never attempted in any branch; the user
            // gets a dialog instead.
            final String imsi = ((TelephonyManager) activity
                    .getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();

            // Without a usable login, fall back to a phone call if possible
            if (activity.app.callState == CallState.OFFLINE
                    || activity.app.callState == CallState.LOGINNING
                    || activity.app.callState == CallState.LOGINCANCEL
                    || activity.app.disconnected
                    || activity.app.account == Account.NONE
                    || activity.app.account == null) {
                // Example: while offline, a non-peer number with a subscriber ID is formatted and
                // dialed by phone, while a peer number gets the connecting message.
                if (peer || imsi == null) {
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.DialogTitleInfo))
                            .setMessage(activity.getString(R.string.DialogMessageConnecting))
                            .setPositiveButton(activity.getString(R.string.DialogButtonClose), null)
                            .show();
                } else {
                    number = NumberUtil.format(number);
                    activity.dialByPhone(number);
                }
            } else {
                Account account = activity.app.account;

                // When logged in but the trial has expired, the same fallback applies, this time
                // with the trial-expired message.
                if (activity.app.trialExpired) {
                    if (peer || imsi == null) {
                        new AlertDialog.Builder(activity)
                                .setTitle(activity.getString(R.string.DialogTitleInfo))
                                .setMessage(activity.getString(R.string.DialogMessageTrialExpired))
                                .setPositiveButton(activity.getString(R.string.DialogButtonClose), null)
                                .show();
                    } else {
                        number = NumberUtil.format(number);
                        activity.dialByPhone(number);
                    }
                } else {
                    // Only service numbers go to the service through the dial broadcast; other
                    // numbers fall through to phone dialing or to the empty-number dialog.
                    if (NumberUtil.isServiceNumber(number)) {
                        // Calling one's own account or bound mobile is refused
                        if (number.equals(account.accountId)
                                || number.equals(account.bindNumber)
                                || ("86".equals(activity.app.countryCode) && NumberUtil.hasCountryCode("86", number) && NumberUtil.removeCountryCode("86", number).equals(account.bindNumber))) {
                            // The "86" case compares the number with its country code removed, so
                            // the bound mobile is refused whether it is dialed with or without
                            // that prefix.
                            new AlertDialog.Builder(activity)
                                    .setTitle(activity.getString(R.string.DialogTitleInfo))
                                    .setMessage(activity.getString(R.string.DialogMessageMonitorSelf))
                                    .setPositiveButton(activity.getString(R.string.DialogButtonClose), null)
                                    .show();
                        } else {
                            // The dial request carries the number unformatted, under "dialNum" and
                            // "audio" keys that differ from the "Number" and "Audio" keys this
                            // receiver reads.
                            final Intent dial = new Intent("com.dorrorel.android.audiomeeting.msg.dial");
                            dial.putExtra("dialNum", number);
                            dial.putExtra("audio", audio);
                            activity.sendBroadcast(dial);
                        }
                    } else if (imsi == null) {
                        new AlertDialog.Builder(activity)
                                .setTitle(activity.getString(R.string.DialogTitleInfo))
                                .setMessage(activity.getString(R.string.DialogMessageNumEmpty))
                                .setPositiveButton(activity.getString(R.string.DialogButtonClose), null)
                                .show();
                    } else {
                        number = NumberUtil.format(number);
                        activity.dialByPhone(number);
                    }
                }
            }
        } else if (action.equals("com.dorrorel.android.audiomeeting.msg.status.update")
                || action.equals("com.dorrorel.android.audiomeeting.msg.status.update.phone")) {
            // A status update marked "new" reloads the logs. Otherwise the adapter's filter is
            // rerun with a null constraint to refresh the list, which is skipped when no adapter
            // exists or a filter pass is already running.
            if (intent.getBooleanExtra("new", false)) {
                activity.reloadLogs();
            } else if (activity.logAdapter != null && !activity.logAdapter.isFiltering()) {
                activity.logAdapter.getFilter().filter(null);
            }
        }
    }
}
