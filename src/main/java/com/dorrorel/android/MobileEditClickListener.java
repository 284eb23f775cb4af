/*
 * Opens a dialog with a phone-number field in the parent UnbindTagClickListener's activity. OK
 * passes the field to a ProfileMobileConfirmListener, and Cancel just closes the dialog.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.dorrorel.android.audiomeeting.R;

/**
 * Asks for a new mobile number; OK hands it to ProfileMobileConfirmListener.
 */
class MobileEditClickListener implements View.OnClickListener {
    final UnbindTagClickListener parent;

    MobileEditClickListener(UnbindTagClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        EditText editText = new EditText(parent.activity);
        // TYPE_CLASS_PHONE chooses the phone keyboard. It limits the input method, not what the
        // field may hold.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(parent.activity)
                .setTitle(R.string.DialogTitleInfo)
                .setView(editText)
                .setPositiveButton(R.string.DialogButtonOK, new ProfileMobileConfirmListener(this, editText))
                .setNegativeButton(R.string.DialogButtonCancel, null)
                .show();
    }
}
