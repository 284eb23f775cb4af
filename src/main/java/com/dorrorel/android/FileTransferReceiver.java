/*
 * Turns file-transfer broadcasts into updates of the transfer screen it is given. Cancel, reject
 * and failure show a message. Success fills the progress bar and status text, remain-info advances
 * the bar, and continue or mobile-not-found open dialogs. The continue dialog is kept in the
 * activity's dialog field, which its Yes and cancel listeners set back to null, so repeated
 * requests show one dialog at a time. Every action except success and remain-info removes its
 * sticky broadcast first.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.audiomeeting.R;

class FileTransferReceiver extends BroadcastReceiver
{
    final FileTransferActivity owner;
    
    FileTransferReceiver(FileTransferActivity activity)
    {
        this.owner = activity;
    }

    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        if (action.equals("com.dorrorel.android.audiomeeting.msg.file.cancel"))
        {
            this.owner.removeStickyBroadcast(intent);
            this.owner.showMessage(this.owner.getString(R.string.TextViewFileCanceled));
        }
        else if (action.equals("com.dorrorel.android.audiomeeting.msg.file.reject"))
        {
            this.owner.removeStickyBroadcast(intent);
            this.owner.showMessage(this.owner.getString(R.string.TextViewFileRefused));
        }
        else if (action.equals("com.dorrorel.android.audiomeeting.msg.file.failed"))
        {
            this.owner.removeStickyBroadcast(intent);

            // A missing Result extra reads as 0, which matches no case, so only the base failure
            // text is shown.
            int result = intent.getIntExtra("Result", 0);
            String message = this.owner.getString(R.string.TextViewFileTransferFailed);

            // Each listed code appends a comma and a fixed suffix to the base text. For example,
            // 40118 gives the base failure text plus its suffix, while an unlisted code keeps the
            // base text alone.
            switch (result)
            {
                default:
                    break;
                case 40114:
                    message = message + ", 打开文件失败";
                    break;
                case 40116:
                    message = message + ", 文件未接收成功, 请检查网络";
                    break;
                case 40117:
                    message = message + ", 通讯类型不匹配, 无响应";
                    break;
                case 40118:
                    message = message + ", 版本太低";
                    break;
                case 40119:
                    message = message + ", 文件移动失败";
                    break;
                case 40121:
                    message = message + ", 线路异常";
                    break;
                case 40123:
                    message = message + ", 映射失败, 对方不在线";
                    break;
                case 40129:
                    message = message + ", 自己正在打电话";
                    break;
                case 40128:
                    message = message + ", 自己已经在传文件";
                    break;
                case 40127:
                    message = message + ", 文件为空";
                    break;
                case 40126:
                    message = message + ", 用户不存在";
                    break;
                case 40124:
                    message = message + ", 对方正忙";
                    break;
            }

            this.owner.showMessage(message);
            // The status line gets only the base text, without the code-specific suffix.
            this.owner.statusText.setText(R.string.TextViewFileTransferFailed);
        }
        else if (action.equals("com.dorrorel.android.audiomeeting.msg.file.success"))
        {
            // The bar is set to full whatever the result code is.
            this.owner.progressBar.setProgress(100);
            int successType = intent.getIntExtra("Result", 0);

            String message = "";
            // Only 40122 and 40131 produce text; any other value leaves the message empty for both
            // the toast path and the status line.
            switch(successType)
            {
                case 40122:
                    message = message + this.owner.getString(R.string.TextViewFileReceiveSuccess);
                    break;
                case 40131:
                    message = message + this.owner.getString(R.string.TextViewFileSendSuccess);
            }
            this.owner.showMessage(message);
            this.owner.statusText.setText(message);

        }
        else if (action.equals("com.dorrorel.android.audiomeeting.msg.file.continue"))
        {
            this.owner.removeStickyBroadcast(intent);

            // A dialog is built only when none is stored or the stored one is no longer showing.
            if ((this.owner.dialog == null) || (!this.owner.dialog.isShowing()))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
                builder.setTitle(R.string.DialogTitleInfo);
                builder.setMessage(R.string.TextViewFileContinueRequest);
                builder.setPositiveButton(R.string.DialogButtonYes, new ContinueYesListener(this));
                builder.setNegativeButton(R.string.DialogButtonNo, new ContinueNoListener(this));
                builder.setOnCancelListener(new ContinueCancelListener(this));
                this.owner.dialog = builder.show();
            }
        }
        else if (action.equals("com.dorrorel.android.audiomeeting.msg.file.remain.info"))
        {
            // An absent extra reads as -1, which is below any progress the bar reports, so the
            // check below skips it.
            int remain = intent.getIntExtra("Remain", -1);

            // Progress only moves forward and never goes past 100. With the bar at 40, a remain of
            // 35 or 120 is ignored, while 60 moves the bar to 60.
            if ((remain < this.owner.progressBar.getProgress()) || (remain > 100))
            {
                return;
            }

            this.owner.progressBar.setProgress(remain);

            this.owner.statusText.setText(this.owner.getString(R.string.TextViewFileTransferring, remain));
        }
        else if (action.equals("com.dorrorel.android.audiomeeting.msg.dial.mobile.notfound"))
        {
            this.owner.removeStickyBroadcast(intent);
            // This dialog is also stored in the dialog field; its Cancel button and its cancel use
            // the activity's shared finish listeners.
            this.owner.dialog = new AlertDialog.Builder(this.owner).setTitle(this.owner.getString(R.string.DialogTitleInfo)).setMessage(this.owner.getString(R.string.DialogMessageMobileNotFound)).setNegativeButton(this.owner.getString(R.string.DialogButtonCancel), this.owner.finishClickListener).setOnCancelListener(this.owner.finishCancelListener).show();
        }
    }
};
