/*
 * Lets the user pick one orientation for the app's screens and keeps the choice in three places:
 * globalData for the running process, the TV2TEL.props file for later launches, and a broadcast so
 * other open screens can follow. bindViews shows globalData.orientation in the radio group, and
 * applyOrientation turns the checked button back into an ActivityInfo value.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

/**
 * Chooses the screen orientation of every screen: automatic, portrait or landscape.
 */
public class OrientationSettingsActivity extends BaseActivity {

	private RadioGroup radioGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.orientation_settings_activity);
	}

	/**
	 * Applies the checked option here, saves it and tells the open screens.
	 */
	void applyOrientation() {
		// Any other id, including the auto button or -1 when nothing is checked, leaves
		// SCREEN_ORIENTATION_UNSPECIFIED.
		int checked = radioGroup.getCheckedRadioButtonId();
		int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		if (checked == R.id.orientation_portrait) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else if (checked == R.id.orientation_landscape) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		// The ActivityInfo constant itself is stored, so the Orientation property holds that
		// integer written as a string.
		globalData.orientation = orientation;
		// The props file is loaded, changed and saved again, so other keys in the same file
		// survive, such as the login that saveLogin writes.
		Properties props = PropsStore.load(this, "TV2TEL.props");
		props.setProperty("Orientation", String.valueOf(orientation));
		PropsStore.save(this, props, "TV2TEL.props");
		// This screen applies the new orientation at once; other screens rely on the broadcast.
		setRequestedOrientation(orientation);
		sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.orientation"));
	}

	@Override
	public void setupViews() {
		radioGroup = (RadioGroup) findViewById(R.id.orientation_group);
	}

	@Override
	public void bindViews() {
		// Any stored value other than portrait or landscape is shown as auto, which matches how
		// applyOrientation maps auto to UNSPECIFIED.
		if (globalData.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			radioGroup.check(R.id.orientation_portrait);
		} else if (globalData.orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			radioGroup.check(R.id.orientation_landscape);
		} else {
			radioGroup.check(R.id.orientation_auto);
		}
	}

	@Override
	public void setupListeners() {
		radioGroup.setOnCheckedChangeListener(new OrientationRadioListener(this));
		OrientationClickListener click = new OrientationClickListener(this);
		findViewById(R.id.orientation_auto).setOnClickListener(click);
		findViewById(R.id.orientation_portrait).setOnClickListener(click);
		findViewById(R.id.orientation_landscape).setOnClickListener(click);
		findViewById(R.id.back_button).setOnClickListener(new OrientationBackListener(this));
	}

	@Override
	public void loadData(Bundle state) {
	}

	@Override
	public Bundle getStateBundle() {
		// No state is saved here; bindViews rebuilds the checked button from globalData.
		return null;
	}
}
