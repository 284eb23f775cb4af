/*
 * Menu action that asks for confirmation before deleting one call-log record. It only shows the
 * dialog: the record ID captured from the long-pressed row is handed to DeleteLogConfirmListener,
 * which deletes on OK, while Cancel closes the dialog with no effect.
 */
package com.dorrorel.android;

import android.app.AlertDialog;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.MenuAction;

class DeleteLogAction implements MenuAction {
    final CallLogItemLongClickListener parent;
    private final long logId;

    DeleteLogAction(CallLogItemLongClickListener parent, long logId) {
        this.parent = parent;
        this.logId = logId;
    }

    @Override
    public void execute() {
        new AlertDialog.Builder(parent.activity).setTitle(R.string.DialogTitleInfo)
                .setMessage(parent.activity.getString(R.string.DialogMessageDeleteLog))
                .setPositiveButton(parent.activity.getString(R.string.DialogButtonOK), new DeleteLogConfirmListener(this, logId))
                .setNegativeButton(parent.activity.getString(R.string.DialogButtonCancel), null).show();
    }
}
