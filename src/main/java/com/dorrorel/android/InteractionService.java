/*
 * Runs the app's long-lived background service: it loads the native libraries, owns a main-thread
 * Handler and a set of Runnables that hold this service, and turns broadcast commands from the
 * app's screens into native calls and activity launches. onCreate sets up a repeating wakeup
 * alarm, a Wi-Fi lock, call-log and contact observers, the native performance mode and the command
 * receiver. It then posts the restart, startup, bind, heartbeat and check tasks and, when saved
 * credentials exist, sends itself a login broadcast. Native results come back through
 * ReturnResult, which processes each code pair on a new thread. The show methods start a screen as
 * a new task with extras read from CallManager, MonitorManager or native getters, and onDestroy
 * undoes the onCreate registrations.
 */
package com.dorrorel.android;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AsyncPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.CallLog;
import android.provider.Contacts;
import android.provider.ContactsContract;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.CpuInfo;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.PropsStore;
import com.dorrorel.android.util.ServerList;

import java.io.File;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class InteractionService extends Service {

	/**
	 * Fallback list that resolveServers returns when ServerList yields nothing, so callers of
	 * resolveServers never get null or an empty array.
	 */
	private static String[] defaultServers = { "203.0.113.1", "203.0.113.2",
			"203.0.113.3" };

	static {
		// Runs in the static initializer, so every native method below is bound before onCreate's
		// first native call. stlport_shared is the STLport C++ runtime; on older Android the later
		// libraries can't resolve it unless it is already loaded, so it stays first. A failed load
		// throws UnsatisfiedLinkError during class initialization, and the service class cannot be
		// used.
		System.loadLibrary("stlport_shared");
		System.loadLibrary("test");
		System.loadLibrary("iOffice");
		System.loadLibrary("AudioMeeting");
	}

	/**
	 * Asks ServerList to resolve the string with the key "renew"; a null or zero-length result
	 * falls back to defaultServers. In that case the caller gets the shared static array itself,
	 * so writing into it changes the fallback for every later call.
	 */
	static String[] resolveServers(String servers) {
		String[] result = ServerList.resolve(servers, "renew");
		if (result != null && result.length != 0) {
			return result;
		} else {
			return defaultServers;
		}
	}

	boolean[] flags;

	/**
	 * Each task holds this service and reads or changes its fields. restartRunnable and
	 * startupRunnable are posted in that order from onCreate, so restart always runs before
	 * startup.
	 */
	Runnable restartRunnable = new InteractionRestartRunnable(this);
	Runnable startupRunnable = new StartupRunnable(this);
	Runnable heartbeatRunnable = new HeartbeatRunnable(this);
	Runnable checkRunnable = new CheckRunnable(this);
	/**
	 * Built during field initialization, so it binds to the looper of the thread that constructs
	 * the service, which is the main thread for a service the system starts. Everything posted
	 * here therefore runs one at a time on that thread.
	 */
	Handler handler = new Handler();

	Object lock = new Object();

	LoginTask loginTask;
	SessionManager sessionManager;
	ConnectionHelper connector;

	LoginParams loginParams;

	Runnable sessionRunnable = new SessionRunnable(this);
	Runnable rebindRunnable = new RebindRunnable(this);
	/**
	 * Posted once from onCreate, after the receiver is registered.
	 */
	private Runnable bindRunnable = new BindRunnable(this);
	Runnable loginRunnable = new LoginRunnable(this);
	Runnable logoutRunnable = new LogoutRunnable(this);
	Runnable reconnectRunnable = new ReconnectRunnable(this);
	Runnable callLogRunnable = new CallLogRunnable(this);
	Runnable contactRunnable = new ContactRunnable(this);
	Runnable offlineMessageRunnable = new OfflineMessageRunnable(this);
	Runnable bindQueryRunnable = new BindQueryRunnable(this);
	Runnable monitorRunnable = new MonitorRunnable(this);
	Runnable releaseRunnable = new ReleaseRunnable(this);

	// timeouts of a ringing call, posted by the dialer and by CallbackRunnable
	Runnable dialTimeout = new DialTimeoutRunnable(this);
	Runnable answerTimeout = new AnswerTimeoutRunnable(this);
	/**
	 * refreshTask and the three fields after it are the same object as sessionRunnable, not new
	 * ones. Handler.removeCallbacks matches by identity, so removing the task under any of these
	 * names also cancels posts made under the others.
	 */
	Runnable refreshTask = sessionRunnable;
	Runnable updateLocationRunnable = refreshTask;
	Runnable updateRegionRunnable = refreshTask;
	Runnable accountCheckTask = refreshTask;
	/**
	 * A separate QueueDrainRunnable, so it is not one of the sessionRunnable aliases above.
	 */
	Runnable accountCheckNextTask = new QueueDrainRunnable(this);

	// contact import: map the head of importQueue, then store it (mapped) or drop it
	Runnable nextNumberRunnable = new MapRetryRunnable(this);
	/**
	 * Same instance as nextNumberRunnable, so an import step and a retry step posted under either
	 * name are one runnable and can't be cancelled apart.
	 */
	Runnable contactImportRunnable = nextNumberRunnable;
	Runnable transferSuccessTask = new SendQueueRunnable(this);
	Runnable transferFailureTask = new PollRunnable(this);
	/**
	 * existingNumberRunnable and unmappedNumberRunnable both alias transferFailureTask, a
	 * PollRunnable, so removing any of the three cancels the pending posts of all of them.
	 */
	Runnable existingNumberRunnable = transferFailureTask;
	Runnable unmappedNumberRunnable = transferFailureTask;
	/**
	 * updateRunnable and contactAddedRunnable are both contactRunnable, so a contact update and a
	 * contact addition run the same task.
	 */
	Runnable updateRunnable = contactRunnable;
	Runnable contactAddedRunnable = contactRunnable;

	AsyncTask loadTask;
	AsyncTask syncTask;
	boolean reconnecting;

	/**
	 * Assigned in onCreate from getApplication(); every method that reads it assumes onCreate has
	 * already run.
	 */
	GlobalData appData;
	ServiceHelper helper;
	boolean running;

	/**
	 * Each call starts its own WorkerThread for the number, off the handler thread, so two calls
	 * run at the same time.
	 */
	final void startWorker(String number) {
		new WorkerThread(this, number).start();
	}

	/**
	 * Stays null until registerActionReceiver runs; onDestroy unregisters it, and
	 * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered.
	 */
	private InteractionReceiver actionReceiver = null;
	Thread thread;

	/**
	 * Puts every command action into one IntentFilter and sends them all to a single
	 * InteractionReceiver, which has to tell them apart by action string. A new command therefore
	 * needs its action added here as well as handled in the receiver.
	 */
	public void registerActionReceiver() {
		actionReceiver = new InteractionReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.audiomeeting.msg.locale");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.login");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.dial");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.logout");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.call.accept");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.talk.end");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.talk.hangup");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Monitor");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Monitor.end");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Monitor.hangup");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Monitor.settings");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Monitor.settings.require");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.account.query");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.register");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.register.directlogin");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.login.cancel");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.change.password");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.modify.profile");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.background");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.foreground");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.calllog");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.message.send");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.bind.mobile");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.notification");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.delete.mobile");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.modify.mobile");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.file.send");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.file.accept.self");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.file.reject.self");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.file.cancel.self");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.file.continue.reply");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.multicast.join");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.multicast.start");
		// The platform Wi-Fi state and connectivity broadcasts share this filter, so network
		// changes reach the same receiver as the app's commands.
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.dorrorel.android.audiomeeting.msg.monitor.control.closer");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.monitor.control.farther");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.freemode.lower.bandwith");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.monitor.query.control");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.monitor.set.control.reply");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.reconnect");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.region.update");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.wakeup");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.update.contact");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.update.contact.group");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.update.calllog");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.contact.import");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.contact.import.finish");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.conference.chair");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.conference.join");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Monitor.test");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.forbidspeak");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.kickout");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.chairmanleave");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.joinerleave");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.hopespeak");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.closevideo");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.openvideo");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.stopspeak");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.allowspeak");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.message.send");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.connect");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.inviteothers");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Office.cancelothers");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Video.invite");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.Audio.invite");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.chair");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.join");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.connect");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.chairman.selfleave");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.joiner.selfleave");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.forbidspeak");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.allowspeak");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.kickout");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.forbidsomeonespeak");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.allowsomeonespeak");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.kickoutsomeone");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.get.confereeinfo");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.audiomeeting.send");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.bind.account");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.query.account");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.delete.account");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.modify.account");
		// the commands come from this app's own screens only
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(actionReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(actionReceiver, filter);
		}
	}

	PowerManager powerManager;
	private KeyguardManager keyguardManager;
	private WifiManager wifiManager;
	private WifiManager.WifiLock wifiLock;
	PowerManager.WakeLock wakeLock;
	private NotificationManager notificationManager;
	private Notification notification;
	private Vibrator vibrator;
	private PendingIntent wakeupIntent;
	private AlarmManager alarmManager;
	private AsyncPlayer ringer;
	private ContentObserver callLogObserver, contactsObserver;

	/**
	 * Returning null means no client can bind; the service is only started, and all commands reach
	 * it as broadcasts to actionReceiver.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The cast requires the manifest's application class to be GlobalData; any other class
		// throws ClassCastException here and the service never finishes starting.
		appData = (GlobalData) getApplication();

		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

		Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.wakeup");
		// Request code 0 with FLAG_UPDATE_CURRENT makes each service creation get the same
		// PendingIntent, which is also the one onDestroy cancels.
		wakeupIntent = PendingIntent.getBroadcast(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC_WAKEUP wakes the device to deliver the wakeup action, which the receiver's filter
		// also lists. The first alarm fires 5000 ms from now, then one every 150000 ms (2.5
		// minutes).
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + 5000L, 150000L, wakeupIntent);

		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		// Acquired here and released only in onDestroy, so the full Wi-Fi lock is held for the
		// service's whole life.
		wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "VSir");
		wifiLock.acquire();

		// Posted rather than run inline, so both tasks run after onCreate returns, restart before
		// startup, ahead of the bind, heartbeat and check posts made later in this method.
		handler.post(restartRunnable);
		handler.post(startupRunnable);

		ContentResolver resolver = getContentResolver();
		callLogObserver = new CallLogObserver(this, null);
		// With notifyForDescendants false, only notifications for this exact URI reach the
		// observer, not those for its child row URIs.
		resolver.registerContentObserver(CallLog.Calls.CONTENT_URI, false,
				callLogObserver);
		// Before ECLAIR (API 5) the old Contacts.Phones table is watched; from ECLAIR on, the
		// ContactsContract phone data URI. Either way contactsObserver holds the one actually
		// registered, so onDestroy unregisters the right object.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			contactsObserver = new ContactsObserver(this, null);
			resolver.registerContentObserver(Contacts.Phones.CONTENT_URI, false,
					contactsObserver);
		} else {
			contactsObserver = new ContactsContractObserver(this, null);
			resolver.registerContentObserver(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, false,
					contactsObserver);
		}

		// CallManager reads the shared GlobalData through this static field. It is assigned before
		// the receiver is registered and before the auto-login broadcast goes out.
		CallManager.appData = appData;
		// Passes the CPU level and the configured mode to native code before any login starts.
		applyPerformanceMode();

		step(55, 0);

		// The receiver must be registered before the login broadcast below. That broadcast is not
		// sticky, so sending it with no receiver in place would lose it.
		registerActionReceiver();
		handler.post(bindRunnable);

		// Assigned only here; postNotification and onDestroy both use it without a null check.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		String userId = appData.savedUserId;
		String userPwd = appData.savedPassword;
		int network = appData.savedNetwork;

		// Auto-login needs both a non-empty saved id and a non-empty saved password. For example,
		// a saved id with an empty password leaves valid false, so no Account is created and no
		// login broadcast is sent.
		boolean valid = false;
		if (userId != null && userId.length() > 0) {
			if (userPwd != null && userPwd.length() > 0) {
				valid = true;
			}
		}

		if (valid) {
			// A new Account replaces any previous one and holds the id and network but not the
			// password, which travels only in the broadcast extras.
			appData.account = new Account();
			appData.account.accountId = userId;
			appData.account.network = network;
			appData.autoLogin = true;

			Intent loginIntent = new Intent("com.dorrorel.android.audiomeeting.msg.login");
			Bundle bundle = new Bundle();
			bundle.putString("userId", userId);
			bundle.putString("userPwd", userPwd);
			bundle.putInt("network", network);
			loginIntent.putExtras(bundle);
			// the password goes to this app only, and is not kept as a sticky broadcast
			loginIntent.setPackage(getPackageName());
			sendBroadcast(loginIntent);
		}

		// Sent sticky, so a screen that registers for this action later still receives it when it
		// registers.
		sendStickyBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.background"));
		// Posted last, so heartbeat and check run after the restart, startup and bind tasks
		// already in the queue.
		handler.post(heartbeatRunnable);
		handler.post(checkRunnable);
	}

	@Override
	public void onDestroy() {
		// Undoes onCreate in this order: the alarm, the Wi-Fi lock, the receiver and both
		// observers are released before super.onDestroy. After that, notifications are cleared,
		// queued handler work is dropped, teardown moves to ShutdownThread, sound and vibration
		// stop, appData is released, and one delayed task is posted.
		alarmManager.cancel(wakeupIntent);
		wifiLock.release();

		unregisterReceiver(actionReceiver);
		getContentResolver().unregisterContentObserver(callLogObserver);
		getContentResolver().unregisterContentObserver(contactsObserver);
		super.onDestroy();

		notificationManager.cancelAll();
		// Drops every pending post, including the timeout and session runnables, so nothing queued
		// earlier runs against a service being destroyed.
		handler.removeCallbacksAndMessages(null);
		// Runs in parallel with the rest of this method; nothing here waits for it to finish.
		new ShutdownThread(this).start();
		stopRingtone();
		stopVibrate();
		// ringer is set to null after stopping, so a later playRingtone builds a new AsyncPlayer.
		if (ringer != null) {
			ringer.stop();
			ringer = null;
		}
		appData.release();
		// Posted after the handler purge above, so this task survives it and runs about one second
		// later on the main thread.
		handler.postDelayed(new ShutdownDelayRunnable(this), 1000);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	void applyPerformanceMode() {
		// The mode copies appData.performanceMode only for 1, 2 and 3; any other value, such as 0,
		// 4 or a negative number, becomes 0.
		int mode = 0;
		switch (appData.performanceMode) {
		case 1:
			mode = 1;
			break;
		case 2:
			mode = 2;
			break;
		case 3:
			mode = 3;
			break;
		}

		// CPU level from core count and maximum frequency
		int level = 0;
		int cores = CpuInfo.getCoreCount();
		long frequency = CpuInfo.getMaxFrequency();
		// More than two cores give level 4 at any frequency. Exactly two cores give 3 at 1400000
		// or more and 2 below that. One core, or a count of zero or less, gives 1 above 900000 and
		// 0 otherwise. For example, 2 cores at 1200000 give level 2, and 1 core at exactly 900000
		// gives 0 because that test is strict.
		if (cores > 2) {
			level = 4;
		} else if (cores > 1) {
			if (frequency >= 1400000) {
				level = 3;
			} else {
				level = 2;
			}
		} else {
			if (frequency > 900000) {
				level = 1;
			} else {
				level = 0;
			}
		}
		String info = String.format("commu cpulevel=%d", level);
		Logger.info("INTERACTION", info);
		// A new Jni object is made on each call, and the level is passed before the mode.
		Jni jni = new Jni();
		jni.getCInt(level);
		jni.SetMode(mode);

	}

	/**
	 * Logs the code pair, then handles it on a new thread through CallbackRunnable so the caller
	 * returns at once. Each call gets its own thread, so two results can be handled at the same
	 * time and finish in either order.
	 */
	public void ReturnResult(int code, int subCode) {
		String info = String.format("ReturnResult(%d, %d)", code,
				subCode);
		Logger.info("INTERACTION", info);
		Runnable runnable = new CallbackRunnable(this, code, subCode);

		Thread thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * Native methods with no Java body. With the default JNI lookup, each symbol name is built
	 * from this class's package, class and method name, so renaming any of these needs matching
	 * native changes.
	 */
	public native void AudioMeetingInit();

	public native void AudioMeetingReg();

	public native void AudioMeetingRelease();

	public native int AudioMeetingMasterLogin(String ec, String conferenceId,
			String pwd, String number);

	public native int AudioMeetingParticipateLogin(String conferenceId,
			String number);

	public native void ChangeInfo(String[] info);

	public native int AudioMeetingForbidAllSpeak();

	public native int AudioMeetingCancelForbidAllSpeak();

	public native int AudioMeetingForbidOneSpeak(String account);

	public native int AudioMeetingCancelForbidOneSpeak(String account);

	public native int AudioMeetingKickout(String account);

	public native int AudioMeetingConnect(String id, String number);

	public native int AudioMeetingSendWordMsg(String msg, String sender,
			int total, String sidx, int sind);

	public native String[] AudioMeetingGetWordMsg();

	public native String[] AudioMeetingGetInfo();

	public native String GetLoginIp();

	public native int IofficeMasterLogin(String ec, String ktvId, String pwd,
			String account);

	public native int IofficeParticipateLogin(String ktvId, String account);

	public native void IofficeRelease();

	public native int IofficeForbidSpeak();

	public native int IofficeAllowSpeak();

	public native int IofficeKickout(String account);

	public native int IofficeInviteSpeak(String account);

	public native int IofficeCancelInviteSpeak(String account);

	public native int IofficeApplySpeak();

	public native int IofficeCancelApplySpeak();

	public native int IofficeConnect(String ktvId, String account,
			boolean master, int forbidSpeak);

	public native int IofficeSendWordMsg(String msg, String sender, int total,
			String sidx, int sind);

	public native int IofficeRing(int command);

	public native int CallPhone(String number);

	public native String[] IofficeGetKtvInfo();

	public native String[] IofficeGetWordMsg();

	public native int[] IofficeGetSpeakerResolution();

	public native void CreateContact();

	public native void CreateTextMsg(String key);

	public native void CreateTransfer();

	public native void DecStatus(String phone);

	public native void ChangeControlState(int info);

	public native int FetchAttribute();

	public native int GetCapability();

	public native void UpdateCapability();

	public native void ModifyBindAccount(String name, String pwd, int networkId);

	public native int GetBindedCount();

	public native String GetBindedAccount(int networkId);

	public native void QueryBindAccount();

	public native void DeleteBindAccount(String name, int networkId);

	public native void AccountBind(String account, int networkId);

	public native int GetBindedType(int networkId);

	public native void ChangePwd(String newPwd, String oldPwd);

	public native String GetMapNum();

	public native int GetMsgTotalNum();

	public native String GetMsgContext();

	public native String GetMsgTime();

	public native void QueryOflMsg();

	public native String GetMsgSendTvnum();

	public native void MobileBind(String number);

	public native void Modifybindmobile(String number);

	public native void Deletebindmobile();

	public native String getbindnumber();

	public native void querybindmob();

	public native String GetMonitoringPwd();

	public native void SetMonitoringPwd(int type, String pwd);

	public native int Monitoring(String number, String pwd, int netType);

	public native void IsMultiMonitor(int number);

	public native void QueryControlAbility();

	public native int SetControlAbility(int type);

	public native void StMapNum(String name);

	public native void UpdateDisplay(String name);

	public native void ConnectOflServer();

	public native void addOflServer(String name);

	public native void clearOflServer();

	public native void addServer(String name);

	public native void clearServer();

	public native void SendTextMsgExten(String number, String name, int id,
			int receivedId);

	public native void RegNew(String[] name, int networkId, String addr,
			int port);

	public native int loginExten(String name, String title, int relationId,
			int monitor, String pwd, int allowTalkback, int netType);

	public native void DirectLoginExten(int networkId);

	public native int loginout();

	public native String getRegNum();

	public native String getMorNum();

	public native String getIncomingNum();

	public native String[] GetClientInfo();

	public native int beginLisent();

	public native String step(int name, int expires);

	public native int realse();

	public native void setSimStrict(int enable);

	public native int cancle();

	public native int GetMonitoringAllow();

	public native int GetMonitorId();

	public native void FileAgree(String path);

	public native void FileCancel();

	public native void FileContinue(int position);

	public native String FileGetFileName();

	public native long FileGetFileSize();

	public native String FileGetRcvTel();

	public native void FileReject();

	public native int FileRemaininfo();

	public native void FileTransfer(String number, String fileName,
			String filePath);

	public void showAudioMeeting(String ec) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Time comes from elapsedRealtime, which counts from boot and is not affected by
		// wall-clock changes. IsChairman is false, and ec is passed as ChairNumber.
		long time = SystemClock.elapsedRealtime();
		bundle.putLong("Time", time);
		bundle.putBoolean("IsChairman", false);
		bundle.putString("ChairNumber", ec);
		intent.putExtras(bundle);
		intent.setClass(this, AudioMeetingActivity.class);
		// NEW_TASK is required because a Service context has no activity task of its own.
		// CLEAR_TOP finishes activities above an existing instance in the task, and NO_USER_ACTION
		// keeps the launch from counting as a user action, so the covered activity gets no
		// onUserLeaveHint. The other show methods use the same three flags.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	public void showNotification(int id, int icon, String title, String message,
			String text) {
		// Same as postNotification with number 0 and ongoing true.
		postNotification(id, icon, title, message, text, 0, true);
	}

	public void postNotification(int id, int icon, String title, String message,
			String text, int number, boolean ongoing) {
		// One Notification object is created on first use and reused for every id. Each call
		// overwrites icon, number, flags and time, and a ticker set by an earlier call stays when
		// title is null.
		if (notification == null) {
			notification = new Notification();
		}

		Intent notificationIntent = new Intent("com.dorrorel.android.audiomeeting.msg.notification");
		// Tapping any notification broadcasts the notification action back to this service's
		// receiver. With request code 0 and flags 0, an existing matching PendingIntent is
		// returned unchanged.
		PendingIntent contentIntent = PendingIntent.getBroadcast(this, 0,
				notificationIntent, 0);

		notification.icon = icon;

		// A null title keeps the previous ticker; the app name fills in only when no ticker was
		// ever set.
		if (title != null) {
			notification.tickerText = title;
		} else if (notification.tickerText == null) {
			notification.tickerText = getString(R.string.app_name);
		}

		notification.number = number;

		notification.setLatestEventInfo(this, message, text, contentIntent);
		// The flag is both set and cleared because the shared object may still carry it from an
		// earlier ongoing post.
		if (ongoing) {
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
		} else {
			notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
		}

		notification.when = System.currentTimeMillis();

		// A non-ongoing notification is always shown; an ongoing one is shown only when the user
		// setting allows it. For example, ongoing true with notificationEnabled false cancels
		// whatever is posted under that id.
		if (appData.notificationEnabled || !ongoing) {
			notificationManager.notify(id, notification);
		} else {
			notificationManager.cancel(id);
		}
	}

	public void showNotificationQuiet(int id, int icon, String title,
			String message, String text, boolean ongoing) {
		// Same as showNotification, but the caller chooses ongoing; number is still 0.
		postNotification(id, icon, title, message, text, 0, ongoing);
	}

	public synchronized void playRingtoneResource(int id, boolean loop,
			int streamType) {
		// Builds an android.resource URI from the package name and the resource id. It takes the
		// same lock that playRingtone takes again, which is allowed because Java monitors are
		// reentrant.
		Uri uri = Uri.parse("android.resource://com.dorrorel.android/" + id);
		playRingtone(uri, loop, streamType);
	}

	public synchronized void playRingtone(Uri uri, boolean loop, int streamType) {
		// One AsyncPlayer is created on first use and reused. AsyncPlayer plays on its own thread,
		// and a new play stops the sound it was playing, so only one ringtone plays at a time.
		if (ringer == null) {
			ringer = new AsyncPlayer("Ringer");
		}
		ringer.play(this, uri, loop, streamType);
	}

	public void showInvite(String message) {
		// Does nothing unless the call state is NORMAL, so an invite never covers an active call
		// screen.
		if (appData.callState != CallState.NORMAL) {
			return;
		}
		// The message must match as a whole: "#invite#", then six fields each followed by '#'. For
		// example "#invite#a#b#c#d#e#f#" gives Type a, Number b, Title c, Pwd d, Time e and
		// Introduce f. The groups are lazy but anchored, so extra '#' characters end up in the
		// last field: "#invite#a#b#c#d#e#f#g#" gives Introduce "f#g".
		Matcher matcher = Pattern.compile(
				"^#invite#(.*?)#(.*?)#(.*?)#(.*?)#(.*?)#(.*?)#$").matcher(message);

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (matcher.matches()) {

			bundle.putString("Type", matcher.group(1));
			bundle.putString("Number", matcher.group(2));
			bundle.putString("Title", matcher.group(3));
			bundle.putString("Pwd", matcher.group(4));
			bundle.putString("Time", matcher.group(5));
			bundle.putString("Introduce", matcher.group(6));

			intent.putExtras(bundle);

		}

		// A message that doesn't match still opens InviteActivity, only with no extras.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.setClass(this, InviteActivity.class);
		startActivity(intent);
	}

	public void showFileTransfer(String number, String fileName, long fileSize,
			boolean isTransfer) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("Contact", number);
		bundle.putString("FileName", fileName);
		bundle.putLong("FileSize", fileSize);
		// Send carries isTransfer, so the same screen serves both directions of a transfer.
		bundle.putBoolean("Send", isTransfer);
		intent.putExtras(bundle);
		intent.setClass(this, FileTransferActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	public synchronized void playRingtoneFile(String filePath, boolean loop,
			int streamType) {
		// Turns the path into a file URI; nothing here checks that the file exists, so a missing
		// file is left for AsyncPlayer to handle.
		File file = new File(filePath);
		final Uri uri = Uri.fromFile(file);
		playRingtone(uri, loop, streamType);
	}

	public void showReminderIfDue(boolean notify) {
		// Does nothing when notify is false. A reminderTime of 0 means no reminder has been shown
		// yet: it is set to now, saved as OldTime, and the reminder broadcast goes out.
		if (!notify) {
			return;
		}

		if (appData.reminderTime == 0L) {
			appData.reminderTime = System.currentTimeMillis();
			// Loading, setting one key and saving keeps the other properties already in the file.
			Properties settings = PropsStore.load(this, "TV2TEL.props");
			settings.setProperty("OldTime", String.valueOf(appData.reminderTime));
			PropsStore.save(this, settings,
					"TV2TEL.props");
			// Sent sticky, so a screen that registers later still receives the reminder.
			sendStickyBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.reminder"));
		} else {
			long currentTime = System.currentTimeMillis();
			// remind again after 30 days
			if (currentTime - appData.reminderTime >= 60L * 60 * 24 * 30 * 1000) {
				appData.reminderTime = currentTime;
				Properties settings = PropsStore.load(this,
						"TV2TEL.props");
				settings.setProperty("OldTime", String.valueOf(appData.reminderTime));
				PropsStore.save(this, settings,
						"TV2TEL.props");
				sendStickyBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.reminder"));
			}
		}
	}

	public synchronized void stopRingtone() {
		// Leaves ringer allocated so the next play reuses it; a null ringer means nothing has
		// played since it was created or cleared.
		if (ringer != null) {
			ringer.stop();
		}
	}

	public synchronized void vibratePattern(long[] pattern, int repeat) {
		if (vibrator == null) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}
		// Cancelling first means a new pattern replaces the current one instead of overlapping it.
		// repeat is the pattern index to loop from, or -1 to play the pattern once.
		vibrator.cancel();
		vibrator.vibrate(pattern, repeat);
	}

	public synchronized void stopVibrate() {
		// A null vibrator means no vibration was ever started, so there is nothing to cancel.
		if (vibrator != null) {
			vibrator.cancel();
		}
	}

	public void showIncomingCall() {
		// Reads the peer number from the CallManager singleton once, at launch time.
		String callerId = CallManager.getInstance().peerNumber;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("callerId", callerId);
		intent.putExtras(bundle);
		intent.setClass(this, IncomingCallActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	public void showOutgoingCall() {
		String calleeId = CallManager.getInstance().peerNumber;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("calleeId", calleeId);
		// Audio carries CallManager's audioOnly, so the screen knows the call type.
		bundle.putBoolean("Audio", CallManager.getInstance().audioOnly);
		intent.putExtras(bundle);
		intent.setClass(this, OutgoingCallActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	public void showException() {
		Intent intent = new Intent();
		// Launched with an empty extras bundle; the same holds for showForceOffline,
		// showDisconnected and showStart.
		intent.putExtras(new Bundle());
		intent.setClass(this, ExceptionActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	public void showForceOffline() {
		Intent intent = new Intent();
		intent.putExtras(new Bundle());
		intent.setClass(this, ForceOfflineActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	public void showDisconnected() {
		Intent intent = new Intent();
		intent.putExtras(new Bundle());
		intent.setClass(this, DisconnectedActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	public void refresh() {
	}

	public void doNothing() {
	}

	public void showStart() {
		Intent intent = new Intent();
		intent.putExtras(new Bundle());
		intent.setClass(this, StartActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	public void showPhonecall() {
		// Reads the four values from the CallManager singleton with separate calls, so they
		// reflect its state at launch time.
		String number = CallManager.getInstance().getNumber();
		boolean audio = CallManager.getInstance().isAudio();
		boolean message = CallManager.getInstance().isMessage();
		boolean debug = CallManager.getInstance().debug;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("Number", number);
		bundle.putBoolean("Audio", audio);
		bundle.putBoolean("Message", message);
		bundle.putBoolean("Debug", debug);
		intent.putExtras(bundle);
		intent.setClass(this, PhonecallActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	public void showMonitor() {
		// Passes only the number taken from the MonitorManager singleton.
		String number = MonitorManager.getInstance().getNumber();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("Number", number);
		intent.putExtras(bundle);
		intent.setClass(this, MonitorActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	public void showMonitored() {
		String number = MonitorManager.getInstance().getNumber();
		// Camera comes from MonitorManager's monitorId here, while resumeMonitored reads its
		// camera field.
		int camera = MonitorManager.getInstance().monitorId;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("Number", number);
		bundle.putInt("Camera", camera);
		intent.putExtras(bundle);
		intent.setClass(this, MonitoredActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	public void resumeMonitor() {
		Intent intent = new Intent();
		// Unlike showMonitor, no Number is passed.
		intent.putExtras(new Bundle());
		intent.setClass(this, MonitorActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	public void resumeMonitored() {
		int camera = MonitorManager.getInstance().camera;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("Camera", camera);
		intent.putExtras(bundle);
		intent.setClass(this, MonitoredActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	public void showConferenceChair() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Time is taken from elapsedRealtime at launch, and IsChairman is true; showConferenceJoin
		// differs only in IsChairman false.
		bundle.putLong("Time", SystemClock.elapsedRealtime());
		bundle.putBoolean("IsChairman", true);
		intent.putExtras(bundle);
		intent.setClass(this, ConferenceActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	public void showConferenceJoin() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putLong("Time", SystemClock.elapsedRealtime());
		bundle.putBoolean("IsChairman", false);
		intent.putExtras(bundle);
		intent.setClass(this, ConferenceActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	public void showAudioMeetingChair() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Unlike showAudioMeeting, no ChairNumber is passed, and IsChairman is true.
		bundle.putLong("Time", SystemClock.elapsedRealtime());
		bundle.putBoolean("IsChairman", true);
		intent.putExtras(bundle);
		intent.setClass(this, AudioMeetingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	public void showIncomingFile() {
		// Sender, file name and size are read from the native getters at the time of the call,
		// before the screen starts.
		String sender = FileGetRcvTel();
		String fileName = FileGetFileName();
		long fileSize = FileGetFileSize();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("Sender", sender);
		bundle.putString("FileName", fileName);
		bundle.putLong("FileSize", fileSize);
		intent.putExtras(bundle);
		intent.setClass(this, FileComeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}
}
