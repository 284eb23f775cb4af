package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

class MulticastItemSelectListener implements AdapterView.OnItemSelectedListener {
    final MulticastStartActivity activity;

    MulticastItemSelectListener(MulticastStartActivity multicastStartActivity) {
        activity = multicastStartActivity;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int index, long l) {
        // The index is checked against serverNames as it is now, not as it was when the spinner
        // was filled.
        String as[] = activity.serverNames;
        if (index < 0 || index >= as.length)
            index = 0;
        // An out-of-range index falls back to the first server, so serverNames must hold at least
        // one entry.
        activity.selectedServer = as[index];
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
