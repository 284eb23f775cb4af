/*
 * Holds the seven views of one call log row as plain fields, with no logic of its own.
 */
package com.dorrorel.android.util;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one call log row, kept as the row's tag.
 */
class ViewHolder {
    ImageView icon;
    TextView number;
    TextView date;
    TextView duration;
    TextView comment;
    ImageView videoButton;
    ImageView callButton;
}
