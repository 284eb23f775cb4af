/*
 * Click handler shared by both audio switches of AudioMeetingActivity.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * Stores the speaker and microphone switches and applies them at once while the voice path is up.
 */
class AudioMeetingToggleListener implements View.OnClickListener {
	final AudioMeetingActivity activity;

	AudioMeetingToggleListener(AudioMeetingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.audioPlayback = activity.speakerToggle.isChecked();
		activity.audioCapture = activity.microphoneToggle.isChecked();
		// Both flags are always updated, but the native calls are made only while avConnected is
		// true.
		if (activity.avConnected) {
			activity.SetAudioPlayback(activity.audioPlayback);
			activity.SetAudioCap(activity.audioCapture);
		}
	}
}
