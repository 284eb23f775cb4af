/*
 * Base for a two-tab home screen whose tabs each host a whole activity through a
 * LocalActivityManager. The manager is created in onCreate before the layout is set, and each
 * lifecycle callback is forwarded to it, so the embedded screens follow the host. Subclasses
 * supply the layout and notice ids, then call showTabs. getStateBundle saves the open tab under
 * "Tab", and loadData restores it from a non-null bundle before refreshing the network notice.
 */
package com.dorrorel.android;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.dorrorel.android.util.BaseActivity;

/**
 * Home of a feature: two tabs, each a screen of its own, with a notice while the network is off.
 */
abstract class TabHomeActivity extends BaseActivity {

	TabHost tabHost;
	View networkNotice;
	private LocalActivityManager activityManager;
	private final int layout;
	private final int noticeId;

	TabHomeActivity(int layout, int noticeId) {
		this.layout = layout;
		this.noticeId = noticeId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing false for single mode lets several embedded activities exist at once, one per
		// tab.
		activityManager = new LocalActivityManager(this, false);
		// Hands the saved state to the manager so the embedded screens can restore theirs.
		activityManager.dispatchCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		// Children pause, stop and are destroyed before the host, while in onResume they resume
		// after it.
		activityManager.dispatchPause(isFinishing());
		super.onPause();
	}

	@Override
	protected void onStop() {
		activityManager.dispatchStop();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		activityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	/**
	 * Builds the two tabs anew, so their labels and screens follow the current locale.
	 */
	void showTabs(String firstTag, int firstLabel, Class<?> first, String secondTag, int secondLabel, Class<?> second) {
		// A TabHost accepts Intent content only once it has been set up with a
		// LocalActivityManager.
		tabHost.setup(activityManager);
		tabHost.clearAllTabs();
		// Destroys the old embedded screens, so that adding tabs with the same tags creates fresh
		// ones with current labels.
		activityManager.removeAllActivities();
		tabHost.addTab(tabHost.newTabSpec(firstTag).setIndicator(getString(firstLabel))
				.setContent(new Intent(this, first)));
		tabHost.addTab(tabHost.newTabSpec(secondTag).setIndicator(getString(secondLabel))
				.setContent(new Intent(this, second)));
	}

	/**
	 * Shows the network notice while there is no network.
	 */
	void checkNetwork() {
		networkNotice.setVisibility(app.getNetworkType() == -1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setupViews() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		networkNotice = findViewById(noticeId);
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
	}

	@Override
	public void loadData(Bundle state) {
		if (state != null) {
			// The key matches the one getStateBundle writes.
			tabHost.setCurrentTab(state.getInt("Tab"));
		}
		checkNetwork();
	}

	@Override
	public Bundle getStateBundle() {
		Bundle b = new Bundle();
		b.putInt("Tab", tabHost.getCurrentTab());
		return b;
	}
}
