/*
 * Callback run for a chosen MenuEntry. It takes no arguments, so each action carries its own
 * target.
 */
package com.dorrorel.android.util;

/**
 * What one entry of a context menu does when chosen.
 */
public interface MenuAction {
    void execute();
}
