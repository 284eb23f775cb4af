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

    final CallLogActivity a;

    public CallLogReceiver(CallLogActivity activity) {
        a = activity;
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
            boolean peer = NumberUtil.isPeerNumber(number);
            final String imsi = ((TelephonyManager) a
                    .getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();

            // Without a usable login, fall back to a phone call if possible
            if (a.app.callState == CallState.OFFLINE
                    || a.app.callState == CallState.LOGINNING
                    || a.app.callState == CallState.LOGINCANCEL
                    || a.app.disconnected
                    || a.app.account == Account.NONE
                    || a.app.account == null) {
                if (peer || imsi == null) {
                    new AlertDialog.Builder(a)
                            .setTitle(a.getString(R.string.DialogTitleInfo))
                            .setMessage(a.getString(R.string.DialogMessageConnecting))
                            .setPositiveButton(a.getString(R.string.DialogButtonClose), null)
                            .show();
                } else {
                    number = NumberUtil.format(number);
                    a.dialByPhone(number);
                }
            } else {
                Account account = a.app.account;

                if (a.app.trialExpired) {
                    if (peer || imsi == null) {
                        new AlertDialog.Builder(a)
                                .setTitle(a.getString(R.string.DialogTitleInfo))
                                .setMessage(a.getString(R.string.DialogMessageTrialExpired))
                                .setPositiveButton(a.getString(R.string.DialogButtonClose), null)
                                .show();
                    } else {
                        number = NumberUtil.format(number);
                        a.dialByPhone(number);
                    }
                } else {
                    if (NumberUtil.isServiceNumber(number)) {
                        // Calling one's own account or bound mobile is refused
                        if (number.equals(account.accountId)
                                || number.equals(account.bindNumber)
                                || ("86".equals(a.app.countryCode) && NumberUtil.hasCountryCode("86", number) && NumberUtil.removeCountryCode("86", number).equals(account.bindNumber))) {
                            new AlertDialog.Builder(a)
                                    .setTitle(a.getString(R.string.DialogTitleInfo))
                                    .setMessage(a.getString(R.string.DialogMessageMonitorSelf))
                                    .setPositiveButton(a.getString(R.string.DialogButtonClose), null)
                                    .show();
                        } else {
                            final Intent intent1 = new Intent("com.dorrorel.android.audiomeeting.msg.dial");
                            intent1.putExtra("dialNum", number);
                            intent1.putExtra("audio", audio);
                            a.sendBroadcast(intent1);
                        }
                    } else if (imsi == null) {
                        new AlertDialog.Builder(a)
                                .setTitle(a.getString(R.string.DialogTitleInfo))
                                .setMessage(a.getString(R.string.DialogMessageNumEmpty))
                                .setPositiveButton(a.getString(R.string.DialogButtonClose), null)
                                .show();
                    } else {
                        number = NumberUtil.format(number);
                        a.dialByPhone(number);
                    }
                }
            }
        } else if (action.equals("com.dorrorel.android.audiomeeting.msg.status.update")
                || action.equals("com.dorrorel.android.audiomeeting.msg.status.update.phone")) {
            if (intent.getBooleanExtra("new", false)) {
                a.reloadLogs();
            } else if (a.logAdapter != null && !a.logAdapter.isFiltering()) {
                a.logAdapter.getFilter().filter(null);
            }
        }
    }
}
