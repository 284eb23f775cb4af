/*
 * Entry screen with no layout of its own. It starts InteractionService and sets the shared
 * GlobalData.started flag. It opens MainActivity when both a saved user id and a saved password
 * are non-empty, and FirstActivity otherwise, then finishes at once.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrorel.android.util.GlobalData;

/**
 * The launcher: starts the service, marks the app started and opens the first screen. With
 * "Not_Open" it only initialises, so the screen that asked stays on top.
 */
public class StartActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalData globalData = (GlobalData) getApplication();

		startService(new Intent(this, InteractionService.class));
		globalData.started = true;

		if (!getIntent().getBooleanExtra("Not_Open", false)) {
			// the service logs a saved account in by itself
			boolean saved = globalData.savedUserId != null && globalData.savedUserId.length() > 0
					&& globalData.savedPassword != null && globalData.savedPassword.length() > 0;
			Intent intent = new Intent(this, saved ? MainActivity.class : FirstActivity.class);
			// CLEAR_TOP drops any screens above an existing instance of the target.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivity(intent);
		}
		// Finishing in both branches keeps this screen off the back stack.
		finish();
	}
}
