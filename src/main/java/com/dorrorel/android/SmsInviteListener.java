/*
 * OK handler of the SMS invite prompt, which checks for a SIM again at tap time. Without a SIM, it
 * shows an error dialog whose close button finishes the call screen. With a SIM, it opens the SMS
 * composer with a fixed invitation body addressed to the dialled number, then dismisses the prompt
 * and finishes the call screen.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dorrorel.android.audiomeeting.R;

class SmsInviteListener implements DialogInterface.OnClickListener {
    final OutgoingCallReceiver receiver;

    SmsInviteListener(OutgoingCallReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String subscriberId = ((TelephonyManager) receiver.activity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        // Checked again here because the SIM state can change between showing the prompt and the
        // tap.
        if (subscriberId == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(receiver.activity);
            builder.setTitle(R.string.DialogTitleError);
            builder.setMessage("\u65e0\u6cd5\u68c0\u6d4b\u5230sim\u5361,\u65e0\u6cd5\u53d1\u9001\u77ed\u4fe1\u9080\u8bf7");
            builder.setPositiveButton(R.string.DialogButtonClose, new SmsNoSimDismissListener(this));
            builder.show();
        } else {
            // ACTION_VIEW with the mms-sms type, plus the sms_body and address extras, asks the
            // messaging app for a prefilled draft; sending it is left to the user.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("sms_body", "\u55e8\uff0c\u6211\u6b63\u5728\u4f7f\u7528\u4e00\u6b3e\u53ebVidlink\u89c6\u9891\u901a\u4fe1\u7684\u624b\u673a\u8f6f\u4ef6\uff0c\u53ef\u514d\u8d39\u62e8\u6253\u89c6\u9891\u7535\u8bdd\uff0c\u633a\u4e0d\u9519\u7684\uff0c\u4e0b\u8f7d\u5730\u5740http://download.example/xz.htm");
            intent.putExtra("address", receiver.activity.number);
            intent.setType("vnd.android-dir/mms-sms");
            receiver.activity.startActivity(intent);
            // The call screen is finished right after handing off to the composer, so returning
            // from the composer does not land on it.
            dialog.dismiss();
            receiver.activity.finish();
        }
    }
}
