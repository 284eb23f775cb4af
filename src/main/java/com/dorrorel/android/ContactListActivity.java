/*
 * Abstract subclass of BaseActivity that adds no members of its own.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.BaseActivity;

public abstract class ContactListActivity extends BaseActivity {
}
