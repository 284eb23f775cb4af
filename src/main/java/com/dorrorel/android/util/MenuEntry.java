/*
 * Pairs a menu title with its MenuAction and an enabled flag, all fixed at construction.
 * MenuAdapter reads the flag to grey out and block a row.
 */
package com.dorrorel.android.util;

/**
 * One entry of a context menu. A disabled entry is shown but cannot be chosen.
 */
public class MenuEntry {
    private final String title;
    private final MenuAction action;
    private final boolean enabled;

    public MenuEntry(String title, MenuAction action) {
        // Entries are enabled unless stated otherwise.
        this(title, action, true);
    }

    public MenuEntry(String title, MenuAction action, boolean enabled) {
        this.title = title;
        this.action = action;
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public MenuAction getAction() {
        return action;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
