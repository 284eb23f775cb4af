/*
 * Animates a dots label: each run shows the first dotIndex characters of dots, advances the index,
 * and reposts itself one second later.
 */
package com.dorrorel.android;

class DotsTicker implements Runnable {
    final OutgoingCallActivity activity;

    DotsTicker(OutgoingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dotsText.setText(new String(activity.dots, 0, activity.dotIndex));
        activity.dotIndex++;
        // The index cycles through 0 to 6, so the label grows from empty to six dots and then
        // restarts; dots needs at least six characters.
        activity.dotIndex %= 7;
        activity.rootView.postDelayed(this, 1000L);
    }
}
