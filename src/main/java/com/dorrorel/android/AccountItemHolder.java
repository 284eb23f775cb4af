/*
 * Caches the icon and number views of one inflated account row, so the adapter can rebind a
 * recycled row without looking up its views again.
 */
package com.dorrorel.android;

import android.widget.ImageView;
import android.widget.TextView;

public final class AccountItemHolder {
    public ImageView icon;
    public TextView numberView;
    final MyAccountActivity activity;

    public AccountItemHolder(MyAccountActivity activity) {
        this.activity = activity;
    }
}
