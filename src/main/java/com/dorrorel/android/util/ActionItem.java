/*
 * Immutable pairing of a label and an ActionCallback; ActionListAdapter shows getLabel as the row
 * text.
 */
package com.dorrorel.android.util;

/**
 * One row of a choice dialog: its label and what choosing it does.
 */
public class ActionItem {
    private final String label;
    private final ActionCallback callback;

    public ActionItem(String label, ActionCallback callback) {
        this.label = label;
        this.callback = callback;
    }

    public String getLabel() {
        return label;
    }

    public ActionCallback getCallback() {
        return callback;
    }
}
