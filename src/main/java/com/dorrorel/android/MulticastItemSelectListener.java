/*
 * Stores the server name picked in the multicast server selector on the activity, for use when a
 * multicast is started.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

class MulticastItemSelectListener implements AdapterView.OnItemSelectedListener {
    final MulticastStartActivity activity;

    MulticastItemSelectListener(MulticastStartActivity multicastStartActivity) {
        activity = multicastStartActivity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int index, long id) {
        String[] names = activity.serverNames;
        // An index outside 0 to length-1 falls back to entry 0; with three names, index 5 selects
        // names[0].
        if (index < 0 || index >= names.length)
            index = 0;
        activity.selectedServer = names[index];
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
