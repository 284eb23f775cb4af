/*
 * Updates the country flag on the bind-account screen while a number is typed. It matches the
 * digits after a leading "+" against the activity's parallel countryCodes and flagIcons arrays,
 * and matchedLength remembers how long the text was when a code matched.
 */
package com.dorrorel.android;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorrorel.android.audiomeeting.R;

class PhoneNumberWatcher implements TextWatcher {
    final BindAccountActivity activity;

    PhoneNumberWatcher(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Edits made while ignoreTextChange is set leave the flag untouched.
        if (activity.ignoreTextChange)
            return;
        if (s.toString().equals("")) {
            activity.flagView.setImageResource(R.drawable.cou_flag_vsir);
        } else {
            int length = activity.numberInput.getText().length();

            if (s.toString().startsWith("+")) {
                // Keep the current flag while the matched country code is still part of the text
                if (activity.matchedLength <= length)
                    return;

                // Example: typing "+86" gives length 3. If matchedLength is 5 the check above
                // passes, and with "86" in countryCodes its flag is shown and matchedLength
                // becomes 3. Typing on to "+861" returns early and keeps that flag; deleting back
                // to "+8" rescans.
                for (int i = 0; i < activity.flagIcons.length; i++) {
                    if (s.subSequence(1, length).toString().equals(activity.countryCodes[i])) {
                        activity.flagView.setImageResource(activity.flagIcons[i]);
                        activity.matchedLength = length;
                        return;
                    }
                }
            }

            // No match, or no leading "+", resets matchedLength and restores the default flag.
            activity.matchedLength = 5;
            activity.flagView.setImageResource(R.drawable.cou_flag_vsir);
        }
    }
}
