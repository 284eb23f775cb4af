/*
 * Empty abstract subclass of BaseActivity that adds no members.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.BaseActivity;

public abstract class LoginCtActivity extends BaseActivity {
}
