/*
 * Empty ActivityGroup subclass that adds no members.
 */
package com.dorrorel.android;

import android.app.ActivityGroup;

public class MainActivityGroup extends ActivityGroup {
}
