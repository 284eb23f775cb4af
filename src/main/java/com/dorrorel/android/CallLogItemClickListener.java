/*
 * Handles a tap on a row of CallLogActivity's list. It copies the row's number into the activity's
 * selectedNumber and then shows the activity's call dialog, titled with that number.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.CallLogItem;
import com.dorrorel.android.util.ContactItem;

/**
 * A tap on a call log row offers a video or an audio call to its number.
 */
class CallLogItemClickListener implements AdapterView.OnItemClickListener {
    final CallLogActivity activity;

    CallLogItemClickListener(CallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up by position in activity.listView, not in the parent argument. Call
        // log rows and contact rows each give their number in a different way.
        Object item = activity.listView.getItemAtPosition(position);
        if (item instanceof CallLogItem) {
            activity.selectedNumber = ((CallLogItem) item).getEntry().getNumber();
        } else if (item instanceof ContactItem) {
            activity.selectedNumber = ((ContactItem) item).getNumber();
        } else {
            // A row that is neither kind leaves selectedNumber as it was and shows no dialog.
            return;
        }
        // selectedNumber is set before the dialog is shown, so the number is already in place
        // whenever the dialog is on screen.
        activity.callDialog.setTitle(activity.selectedNumber);
        activity.callDialog.show();
    }
}
