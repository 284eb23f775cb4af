/*
 * Turns conference broadcasts into changes on a ConferenceActivity: its public flags, toggles,
 * video views, message list and dialogs. onReceive compares the intent action against fixed action
 * strings in a single if/else chain, so at most one branch runs per broadcast. The av.connect and
 * av.setband branches bring the media side up: connect restores playback, capture and display,
 * while setband picks the video sizes, allocates the receive buffers and starts both receive
 * threads once. Many speaking-related branches set flags on the activity and then refresh the
 * landscape or portrait state panel. A per-receiver joinerCount, raised by add.people and lowered
 * by joinerisleave, decides whether the chairman's allow-speak toggle is enabled.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.base.HeadsetUtil;
import com.dorrorel.android.util.ChatMessage;
import com.dorrorel.android.util.ChatMessageItem;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.VolumeControl;

import java.nio.ByteBuffer;
import java.util.Date;

/**
 * Besides joinerCount, this class keeps no state of its own; every other effect is written onto
 * the activity passed to the constructor.
 */
public class ConferenceMessageReceiver extends BroadcastReceiver {
	/**
	 * Counts add.people broadcasts minus joinerisleave broadcasts received by this instance only.
	 * It starts at 0 and is never seeded from a participant list, so a newly created receiver
	 * starts counting again from 0.
	 */
	private int joinerCount = 0;
	/**
	 * Every branch dereferences this, so it must be non-null for the receiver's whole life.
	 */
	final ConferenceActivity activity;
	public ConferenceMessageReceiver(ConferenceActivity activity)
	{
		this.activity = activity;
	}
	/**
	 * An action that matches none of the branches does nothing beyond the log line. Branches that
	 * read the bundle (av.connect, av.setband, Office.resolution, message.rec) need the intent to
	 * carry extras, because getExtras returns null when there are none.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		
		// Read once for all branches. Any requested orientation other than landscape or portrait
		// leaves the state panel untouched.
		int orientation = activity.getRequestedOrientation();
			// action must be non-null, because each branch calls equals on it.
			Logger.log("CONFERENCE",action);
			if(action.equals("com.dorrorel.android.audiomeeting.msg.talk.end")
					|| action.equals("com.dorrorel.android.audiomeeting.msg.talk.hangup"))
			{
				// Removing the sticky copy stops the end or hangup from being replayed to a
				// receiver registered later.
				activity.removeStickyBroadcast(intent);
				activity.connectTimeout.cancel();
				activity.exitConference();
				// After a connect failure, the failure dialog's OK handler calls finish, so
				// finishing here is skipped and the dialog stays on screen.
				if(!activity.connectFailed)
				{
					activity.finish();
				}
			}
			// 会议音视频连接消息
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.av.connect"))
			{
				activity.removeStickyBroadcast(intent);
				activity.connectTimeout.cancel();
				// 40104 takes the failure path. Any other value, including 0 when the extra is
				// absent, takes the connected path.
				int result = bundle.getInt("result");
				if(result == 40104)
				{
					// Set before the hangup click, so the end/hangup branch sees it and leaves
					// finishing to this dialog's OK button.
					activity.connectFailed = true;
					activity.hangupButton.performClick();
					activity.callChronometer.stopTimer();
					// The exit and finish happen only when the user confirms, so the activity
					// stays visible behind the dialog until then.
					new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo).setMessage(R.string.DialogMessageAvConnectFailed)
						.setPositiveButton(R.string.DialogButtonOK, new OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
								activity.exitConference();
								activity.finish();
								dialog.dismiss();
							}
						}).show();
				}
				else
				{
					// 40102 switches the chronometer to show seconds and then runs the same
					// connected setup as any other success code.
					if(result == 40102)
					{
						activity.showSeconds = true;
						activity.callChronometer.setFormat("%s (s)");
					}
					activity.avConnected = true;
					// 开始监听前先将播放，抓取，显示还原
					activity.SetAudioPlayback(activity.audioPlaybackEnabled);
					activity.SetAudioCap(activity.audioCaptureEnabled);
					activity.SetDisplay(activity.displayEnabled);
					activity.applyVideoMode(activity.videoMode);
					// GONE, not INVISIBLE, so the connecting view no longer takes layout space.
					activity.connectingView.setVisibility(View.GONE);
					// The animation may be null or already stopped; only a running one is stopped.
					if(activity.connectingAnimation != null && activity.connectingAnimation.isRunning())
					{
						Logger.debug("IsEnd", "isend");
						activity.connectingAnimation.stop();
					}
					// Resource id 0 removes the background drawable.
					activity.connectingImage.setBackgroundResource(0);
					// Posted rather than run inline, so connectedRunnable executes on the
					// handler's looper after this onReceive has returned.
					activity.handler.post(activity.connectedRunnable);
					// Simulated headset plug and unplug broadcasts for this device model
					if (Build.MODEL.equals("AB-3962")) {
						// Runs only when HeadsetUtil reports no headset. The plug intent is sent
						// with state 1 and is followed by an unplug intent with state 0.
						if (!HeadsetUtil.isHeadsetOn(activity.audioManager)) {
							Intent plug = new Intent(Intent.ACTION_HEADSET_PLUG);
							activity.sendBroadcast(plug);
			                plug.putExtra("state", 1);
			                plug.putExtra("name", "headset");
			                plug.putExtra("microphone", 0);
			                activity.sendBroadcast(plug);
			                Intent unplug = new Intent(Intent.ACTION_HEADSET_PLUG);
			                unplug.putExtra("state", 0);
			                unplug.putExtra("name", "headset");
			                unplug.putExtra("microphone", 0);
			                activity.sendBroadcast(unplug);
						}
					}
				}
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.av.setband"))
			{
				activity.removeStickyBroadcast(intent);
				// 40108 takes the same failure path as 40104 in av.connect. Any other value, 0
				// included, applies the sizes below.
				int result = bundle.getInt("result");
				if(result == 40108)
				{
					activity.connectFailed = true;
					activity.hangupButton.performClick();
					activity.callChronometer.stopTimer();
					new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo).setMessage(R.string.DialogMessageAvConnectFailed)
						.setPositiveButton(R.string.DialogButtonOK, new OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
								activity.exitConference();
								activity.finish();
								dialog.dismiss();
							}
						}).show();
				}
				else
				{
					// Maps the Size code to the display size: 1 gives 320x240, 2 gives 160x120, 3
					// gives 240x180, 4 gives 480x360 and 5 gives 640x480. Any other code,
					// including 0 when the extra is missing, falls back to 160x120.
					switch(bundle.getInt("Size"))
					{
					case 1:
						activity.videoWidth = 320;
						activity.videoHeight = 240;
						break;
					case 2:
						activity.videoWidth = 160;
						activity.videoHeight = 120;
						break;
					case 3:
						activity.videoWidth = 240;
						activity.videoHeight = 180;
						break;
					case 4:
						activity.videoWidth = 480;
						activity.videoHeight = 360;
						break;
					case 5:
						activity.videoWidth = 640;
						activity.videoHeight = 480;
						break;
					default:
						activity.videoWidth = 160;
						activity.videoHeight = 120;
						break;
					}
					// SizeCap uses the same code table for the capture size, independently of
					// Size. For example, SizeCap 4 with Size 2 gives 480x360 capture and 160x120
					// display.
					switch(bundle.getInt("SizeCap"))
					{
					case 1:
						activity.captureWidth = 320;
						activity.captureHeight = 240;
						break;
					case 2:
						activity.captureWidth = 160;
						activity.captureHeight = 120;
						break;
					case 3:
						activity.captureWidth = 240;
						activity.captureHeight = 180;
						break;
					case 4:
						activity.captureWidth = 480;
						activity.captureHeight = 360;
						break;
					case 5:
						activity.captureWidth = 640;
						activity.captureHeight = 480;
						break;
					default:
						activity.captureWidth = 160;
						activity.captureHeight = 120;
						break;
					}
					// Called after both sizes are written, so it runs with the values just chosen.
					activity.applyVideoMode(activity.videoMode);
					// Each buffer is allocated once, as a direct buffer of 1228800 bytes, and is
					// reused by later setband broadcasts and by the Office.resolution branch.
					if(activity.rcv == null)
					{
						activity.rcv = ByteBuffer.allocateDirect(1228800);
					}
					// A Thread can be started only once, and calling start again throws
					// IllegalThreadStateException. The NEW check lets repeated setband broadcasts
					// skip the start.
					if(activity.receiveThread.getState() == Thread.State.NEW)
					{
						activity.receiveThread.start();
					}
			
					if(activity.rcv2 == null)
					{
						activity.rcv2 = ByteBuffer.allocateDirect(1228800);
					}
					if(activity.receiveThread2.getState() == Thread.State.NEW)
					{
						activity.receiveThread2.start();
					}
					// init runs last, after both buffers exist and both threads have been started.
					activity.init();
				}
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.resolution"))
			{
				Logger.debug("CONFERENCE","MessageAction.MESSAGE_OFFICE_RESOLUTION)");
				activity.removeStickyBroadcast(intent);
				// Maps the resolution code to the first view's size: 0 or 1 gives 160x120, 2 gives
				// 320x240 and 3 gives 480x360. Anything else gives 160x120. This table differs
				// from the setband Size table, where code 1 means 320x240.
				activity.resolution = bundle.getInt("Resolution");
				activity.resolution2 = bundle.getInt("Resolution2");
				switch(activity.resolution)
				{
				case 0:
				case 1:
					activity.videoWidth = 160;
					activity.videoHeight = 120;
					break;
				case 2:
					activity.videoWidth = 320;
					activity.videoHeight = 240;
					break;
				case 3:
					activity.videoWidth = 480;
					activity.videoHeight = 360;
					break;
				default:
					activity.videoWidth = 160;
					activity.videoHeight = 120;
					break;
				}
				
				// There is no case 0, but the default gives the same 160x120 that case 1 does.
				switch(activity.resolution2)
				{
				case 1:
					activity.secondVideoWidth =  160;
					activity.secondVideoHeight = 120;
					break;
				case 2:
					activity.secondVideoWidth =  320;
					activity.secondVideoHeight = 240;
					break;
				case 3:
					activity.secondVideoWidth =  480;
					activity.secondVideoHeight = 360;
					break;
				default:
					activity.secondVideoWidth =  160;
					activity.secondVideoHeight = 120;
					break;
				}
				
				// Rebinds both views to the buffers from the setband branch, using the sizes just
				// chosen.
				activity.videoView.setFrameBuffer(activity.rcv, activity.videoWidth, activity.videoHeight);
				activity.videoView2.setFrameBuffer(activity.rcv2, activity.secondVideoWidth, activity.secondVideoHeight);
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.startspeak"))
			{
				activity.removeStickyBroadcast(intent);
				// Another participant now has the floor, so this device's speaking and invited
				// flags are cleared.
				activity.otherSpeaking = true;
				activity.otherInvited = false;
				activity.selfSpeaking = false;
				
				// Entries 0 and 1 of the result are read below, so it must return at least two
				// elements.
				String name[] = activity.IofficeGetChangerInfo();
				// IsChairman is read from the launching intent each time it is needed; when the
				// extra is absent the user is treated as a non-chairman.
				if(!activity.getIntent().getBooleanExtra("IsChairman", false))
				{
					activity.micToggle.setChecked(false);
					activity.micToggle.setEnabled(false);
					activity.cameraToggle.setChecked(false);
					activity.cameraToggle.setEnabled(false);
				}
				Toast.makeText(activity.app, activity.getString(
						R.string.TextConferSpeaking, name[0], name[1]), Toast.LENGTH_SHORT).show();
				if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				{
					activity.showLandscapeState(1);
				}
				else if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				{
					activity.showPortraitState(11);
				}
				Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_OTHER_SPEAK");
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.selfspeak"))
			{
				activity.removeStickyBroadcast(intent);
				Logger.debug("CONFERENCE","MessageAction.MESSAGE_OFFICE_SELF_SPEAK1");
				activity.speakToggle.setChecked(true);
				activity.speakToggle.setEnabled(true);
				activity.otherSpeaking = false;
				activity.otherInvited = false;
				activity.selfSpeaking = true;
				activity.speakMode = true;
				// speakMode is set just before applyVideoMode, so the mode is applied with
				// speaking on.
				activity.applyVideoMode(activity.videoMode);
		        // While this device speaks the volume drops to 0.08. cancelself, the stop-speak
		        // branches and forbid.speak set it back to 1.0.
		        VolumeControl.setVolume(0.08f);
				if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				{
					Logger.debug("CONFERENCE","MessageAction.MESSAGE_OFFICE_SELF_SPEAK2");
					activity.showLandscapeState(2);
					Logger.debug("CONFERENCE","MessageAction.MESSAGE_OFFICE_SELF_SPEAK3");
					
				}
				else if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				{
					activity.showPortraitState(11);
				}
				Logger.debug("CONFERENCE","MessageAction.MESSAGE_OFFICE_SELF_SPEAK4");
			}
			else if (action.equals("com.dorrorel.android.audiomeeting.msg.Office.inviteself")) {
		        // Unlike selfspeak, this leaves speakToggle and speakMode untouched but turns
		        // displayEnabled on.
		        activity.selfInvited = true;
		        activity.otherSpeaking = false;
		        activity.otherInvited = false;
		        activity.selfSpeaking = true;
		        activity.displayEnabled = true;
		        
		        activity.applyVideoMode(activity.videoMode);
		        VolumeControl.setVolume(0.08f);
		        
		        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
		          activity.showLandscapeState(3);
		        }
		        else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
		          activity.showPortraitState(11);
		        }
		        
		        Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_INVITE_SELF");
			}
			else if (action.equals("com.dorrorel.android.audiomeeting.msg.Office.cancelself")) {
		        activity.selfInvited = false;
		        activity.otherSpeaking = false;
		        activity.otherInvited = false;
		        activity.selfSpeaking = false;
		        // Clears the invitation and every speaking flag, and turns display off without
		        // calling applyVideoMode.
		        activity.displayEnabled = false;
		        
		        VolumeControl.setVolume(1.0f);
		        
		        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
		          activity.showLandscapeState(4);
		        } 
		        else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
		          activity.showPortraitState(11);
		        }
		        
		        Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_CANCEL_SELF");
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.inviteother")) {
				activity.otherSpeaking = true;
				activity.otherInvited = true;
				activity.selfSpeaking = false;
				if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					activity.showLandscapeState(7);
				}
				else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					// The only branch that uses portrait state 13; every other portrait refresh
					// uses 11.
					activity.showPortraitState(13);
				}
				Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_INVITE_OTHER");
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.cancelother"))
			{
				// otherSpeaking stays true; only the invitation is withdrawn.
				activity.otherSpeaking = true;
				activity.otherInvited = false;
				activity.selfSpeaking = false;
				if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				{
					activity.showLandscapeState(8);
				}
				else if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				{
					activity.showPortraitState(11);
				}
				Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_CANCEL_OTHER");
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.leaveinvite"))
			{
				// Only the invitation flag changes; the speaking flags keep their values.
				activity.otherInvited = false;
				Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_LEAVE_INVITE");
				if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				{
					activity.showLandscapeState(9);
				}
				else if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				{
					activity.showPortraitState(11);
				}
				Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_LEAVE_INVITE");
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.chairman.allowspeak"))
			{
				// Checks and enables mic and camera for this device, the reverse of the lock
				// applied to non-chairmen in startspeak.
				activity.selfInvited = true;
				activity.speakToggle.setChecked(true);
				activity.speakToggle.setEnabled(true);
				activity.otherSpeaking = false;
				activity.otherInvited = false;
				activity.selfSpeaking = true;
				activity.displayEnabled = true;
		        VolumeControl.setVolume(0.08f);
				activity.speakMode = true;
				activity.applyVideoMode(activity.videoMode);
				activity.micToggle.setChecked(true);
				activity.micToggle.setEnabled(true);
				activity.cameraToggle.setChecked(true);
				activity.cameraToggle.setEnabled(true);
				Toast.makeText(activity.app, R.string.TextConferAllowSpeaking, Toast.LENGTH_SHORT).show();
				if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				{
					activity.showLandscapeState(2);
				}
				else if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				{
					activity.showPortraitState(11);
				}
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.stop.speak"))
			{
				activity.otherSpeaking = false;
				activity.otherInvited = false;
				activity.selfSpeaking = false;
				activity.videoActive = false;
				activity.videoView.setBackgroundResource(R.drawable.tel_lcl_vpc_bk_wait);
				String name[] = activity.IofficeGetChangerInfo();
				// Unchecked for non-chairmen, and for the chairman as well unless chairmanSpeaks
				// is set.
				if(!activity.getIntent().getBooleanExtra("IsChairman", false) || !activity.chairmanSpeaks)
				{
					activity.micToggle.setChecked(false);
					activity.cameraToggle.setChecked(false);
				}
				// Re-enabled only when speaking is not forbidden; otherwise the toggles keep the
				// enabled state that forbid.speak left them in.
				if(!activity.speakForbidden)
				{
					activity.micToggle.setEnabled(true);
					activity.cameraToggle.setEnabled(true);
				}
				Toast.makeText(activity.app, activity.getString(
						R.string.TextConferStopSpeak, name[0], name[1]), Toast.LENGTH_SHORT).show();
				if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				{
					activity.showLandscapeState(1);
				}
				else if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				{
					activity.showPortraitState(11);
				}
				Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_STOP_SPEAK");
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.chairman.stopspeak"))
			{
				// speakToggle is left checked but disabled.
				activity.speakToggle.setChecked(true);
				activity.speakToggle.setEnabled(false);
				activity.otherSpeaking = false;
				activity.otherInvited = false;
				activity.selfSpeaking = false;
				activity.displayEnabled = false;
				activity.videoActive = false;
				activity.speakMode = false;
		        VolumeControl.setVolume(1.0f);
				activity.videoView.setBackgroundResource(R.drawable.tel_lcl_vpc_bk_wait);
				activity.micToggle.setChecked(false);
				activity.cameraToggle.setChecked(false);
				if(!activity.speakForbidden)
				{
					activity.micToggle.setEnabled(true);
					activity.cameraToggle.setEnabled(true);
				}
				Toast.makeText(activity.app, R.string.TextConferCancelSpeaking, Toast.LENGTH_SHORT).show();
				if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				{
					activity.showLandscapeState(1);
				}
				else if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				{
					activity.showPortraitState(11);
				}
				Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_CHAIRMAN_STOPSPEAK");
			}
			else if (action.equals("com.dorrorel.android.audiomeeting.msg.Office.self.stopspeak")) {
		        // Same resets as chairman.stopspeak, plus selfInvited is cleared; no toast is
		        // shown.
		        activity.speakToggle.setChecked(true);
		        activity.speakToggle.setEnabled(false);
		        activity.selfInvited = false;
		        activity.otherSpeaking = false;
		        activity.otherInvited = false;
		        activity.selfSpeaking = false;
		        activity.displayEnabled = false;
		        activity.videoActive = false;
				activity.speakMode = false;
		        VolumeControl.setVolume(1.0f);
		        
		        activity.videoView.setBackgroundResource(R.drawable.tel_lcl_vpc_bk_wait);

		        activity.micToggle.setChecked(false);
		        activity.cameraToggle.setChecked(false);
		        
		        if (!activity.speakForbidden) {
		          activity.micToggle.setEnabled(true);
		          activity.cameraToggle.setEnabled(true);
		        }
		        
		        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
		          activity.showLandscapeState(1);
		        } 
		        else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
		          activity.showPortraitState(11);
		        }
		        
		        Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_SELF_STOPSPEAK");
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.allow.speak"))
			{
				activity.speakForbidden = false;
				// Non-chairmen get mic and camera enabled again. For the chairman the allow-speak
				// toggle is checked and is enabled only when joinerCount is not 0; with no joiners
				// it is checked but greyed out.
				if(!activity.getIntent().getBooleanExtra("IsChairman", false))
				{
					activity.micToggle.setEnabled(true);
					activity.cameraToggle.setEnabled(true);
				}
				else
				{
					activity.allowSpeakToggle.setChecked(true);
					if(joinerCount == 0)
					{
						activity.allowSpeakToggle.setEnabled(false);
						
						}
					else activity.allowSpeakToggle.setEnabled(true);
				}
				Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_ALLOW_SPEAK");
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.forbid.speak"))
			{
				activity.speakForbidden = true;
				activity.speakMode = false;
		        VolumeControl.setVolume(1.0f);
				// Non-chairmen lose display, mic and camera. The chairman's allow-speak toggle is
				// unchecked but stays enabled so it can be turned back on.
				if(!activity.getIntent().getBooleanExtra("IsChairman", false))
				{
					activity.displayEnabled = false;
					activity.micToggle.setChecked(false);
					activity.micToggle.setEnabled(false);
					activity.cameraToggle.setChecked(false);
					activity.cameraToggle.setEnabled(false);
				}
				else
				{
					activity.allowSpeakToggle.setChecked(false);
					activity.allowSpeakToggle.setEnabled(true);
				}
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.chairmanisleave"))
			{
				// The exit runs before any dialog, so the dialog only informs the user. This
				// branch does not call finish.
				activity.exitConference();
				if(!activity.getIntent().getBooleanExtra("IsChairman", false))
				{
					new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogLoginOut)
						.setPositiveButton(R.string.DialogButtonOK, new OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								activity.exitConference();
							}
						}).show();
				}
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.chairman.nologin"))
			{
				activity.exitConference();
				if(!activity.getIntent().getBooleanExtra("IsChairman", false))
				{
					new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
					.setMessage(R.string.DialogNoLogin)
					.setPositiveButton(R.string.DialogButtonOK, new OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							activity.exitConference();
						}
					}).show();
				}
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.dial.mobile.notfound"))
			{
				activity.removeStickyBroadcast(intent);
				activity.exitConference();
				if(!activity.getIntent().getBooleanExtra("IsChairman", false))
				{
					new AlertDialog.Builder(activity).setTitle(R.string.DialogMessageMobileNotFound)
					.setMessage(R.string.DialogNoLogin)
					.setPositiveButton(R.string.DialogButtonOK, new OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							activity.exitConference();
						}
					}).show();
				}
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.joinerisleave"))
			{
				// Entries 0 and 1 of the changer info fill the leave toast.
				String name[] = activity.IofficeGetChangerInfo();
				Toast.makeText(activity.app, activity.getString(
						R.string.TextConferLeave, name[0], name[1]), Toast.LENGTH_SHORT).show();
				// Decrements on each leave. When the count reaches 0, an allow.speak broadcast is
				// sent; it is delivered later, not inline, and disables the chairman's toggle
				// through the allow.speak branch if this receiver is registered for that action.
				joinerCount--;
				if(joinerCount == 0)
				{
					activity.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.Office.allow.speak"));
					Toast.makeText(activity.app, R.string.DialogNoJoiner, Toast.LENGTH_SHORT).show();
				}
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.ring"))
			{
				// Shows a toast only; no flags or counts change.
				String name[] = activity.IofficeGetChangerInfo();
				Toast.makeText(activity.app, activity.getString(
						R.string.TextConferRing, name[0], name[1]), Toast.LENGTH_SHORT).show();
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.notice.closevideo"))
			{
				// Only the background drawable changes; the view's frame buffer is left as it is.
				activity.videoView.setBackgroundResource(R.drawable.tel_lcl_vpc_bk_wait);
				Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_NOTICE_CLOSEVIDEO");
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.notice.openvideo"))
			{
				activity.videoView.setBackgroundResource(R.drawable.videobackground);
				Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_NOTICE_OPENVIDEO");
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.add.people"))
			{
				String name[] = activity.IofficeGetChangerInfo();
				Toast.makeText(activity.app, activity.getString(
						R.string.TextConferJoin, name[0], name[1]), Toast.LENGTH_SHORT).show();
				// Only the step from 0 to 1 enables the toggle; later joins leave it as it is.
				joinerCount++;
				if(joinerCount == 1)
				{
					activity.allowSpeakToggle.setEnabled(true);
				}
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.kickedother"))
			{
				// Shows a toast only; joinerCount is not changed here.
				String name[] = activity.IofficeGetChangerInfo();
				
		        Toast.makeText(activity.app, activity.getString(
						R.string.TextConferKicked, name[0], name[1]), Toast.LENGTH_SHORT).show();
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.kickedself"))
			{
				// The exit runs first. Non-chairmen then get a dialog, while the chairman path
				// clicks exitButton instead.
				activity.exitConference();
				if(!activity.getIntent().getBooleanExtra("IsChairman", false))
				{
					new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
					.setMessage(R.string.DialogKickOut)
					.setPositiveButton(R.string.DialogButtonOK, new OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							activity.exitConference();
							
						}
					}).show();
				}
				else
				{
					activity.exitButton.performClick();
				}
			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.password.wrong"))
			{				
				activity.exitConference();
				if(!activity.getIntent().getBooleanExtra("IsChairman", false))
				{
					new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
					.setMessage(R.string.DialogWrong)
					.setPositiveButton(R.string.DialogButtonOK, new OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							activity.exitConference();
						}
					}).show();
				}

			}
			else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.message.rec")) {
				Logger.debug("CONFERENCE", "receiveMessage");
				String msg = bundle.getString("Message");
				String num = bundle.getString("OtherNum");
				// The message is stamped with the time it is received here.
				ChatMessage cmsg = new ChatMessage(num, activity.app.account.accountId, msg, new Date());
				activity.messages.add(new ChatMessageItem(cmsg));
				Logger.debug("CONFERENCE", "listReceive");
				// The adapter is reattached and given the full list on every message. The
				// selection then moves to the last index so the newest entry is shown; with one
				// message that index is 0.
				activity.messageList.setAdapter(activity.messageAdapter);
				Logger.debug("CONFERENCE", "receiveadapter");
				activity.messageAdapter.setItems(activity.messages);
				activity.messageList.setSelection(activity.messages.size() - 1);
			}
			else if (action.equals("com.dorrorel.android.audiomeeting.msg.Office.number.full")) {
				// Only non-chairmen see this dialog, and its message is a literal string rather
				// than a resource. The exit happens only when OK is pressed.
				if (!activity.getIntent().getBooleanExtra("IsChairman", false)) {
					new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
					.setMessage("会议人数已满")
					.setPositiveButton(R.string.DialogButtonOK, new OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							activity.exitConference();
						}
					}).show();
				}
			}
}
}
