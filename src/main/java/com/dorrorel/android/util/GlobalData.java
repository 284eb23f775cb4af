/*
 * Serves as the process-wide Application object. onCreate stores itself in the static instance so
 * other classes can reach the shared state, then restores saved login and display settings from
 * TV2TEL.props. Most fields are plain public variables that the service, receivers and screens
 * read and write directly. The only concurrency aids are the two concurrent collections, the two
 * lock objects and the atomic id counter. The network, SIM and process helpers query system
 * services on every call instead of caching.
 */
package com.dorrorel.android.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The application: state shared by the service, its receivers and the screens. The saved
 * settings of TV2TEL.props are loaded at start.
 */
public class GlobalData extends Application {

	/** Stream of the call's own sounds (wait tone, connect sound) and of the far side's voice. */
	public static final int AUDIO_USAGE = AudioManager.STREAM_VOICE_CALL;

	/**
	 * Set in onCreate, so it is null before the application is created.
	 */
	static GlobalData instance;

	// session
	public int callState = CallState.OFFLINE;
	/**
	 * Account.DEFAULT stands for no logged-in account; clearSession assigns it, and StatusReceiver
	 * compares against it by reference.
	 */
	public Account account = Account.DEFAULT;
	public String userId;
	public String savedUserId;
	public String savedPassword;
	public int savedNetwork;
	public boolean autoLogin;
	public boolean loggedIn;
	public boolean needRelogin;
	public boolean reconnectPending;
	public boolean processInForeground;
	public boolean disconnected;
	public boolean trialExpired;
	public String countryCode = "";

	// capabilities, network and login
	public boolean capFlag1, capFlag2, capFlag3, capFlag4, capFlag5, capFlag6, capFlag7,
			capFlag8, capFlag9, capFlag10;
	public boolean freeMode;
	public boolean useNetworkType = true;
	/**
	 * Starts at 2; onCreate lowers it to 1 when the saved Dimension setting is Clear.
	 */
	public int bandwidthLevel = 2;
	public int lastNetworkLevel;
	public int performanceMode;
	public String loginIp;
	public boolean imeiChecked;
	public String lastImeiSuffix = "default";
	public boolean defaultPassword;
	public boolean promptImei;

	// UI and alerts
	public Locale locale = Locale.getDefault();
	public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	public int skinIndex;
	public boolean started;
	public boolean foreground;
	public boolean notificationEnabled = true;
	public boolean ringOn = true;
	public boolean vibrateOn = true;
	public String customRingtone = "";
	public long reminderTime;
	public boolean monitorUiReady;
	public boolean monitorUiVisible;
	public int missedCalls;

	// messages and transfers
	public Map<String, Integer> unreadCounts = new ConcurrentHashMap<String, Integer>();
	public List<MessageEntry> messageEntries = new CopyOnWriteArrayList<MessageEntry>();
	public MessageEntry currentFile;
	public boolean transferBusy;
	public LinkedList<String> pendingAccounts = new LinkedList<String>();
	public Map<String, Boolean> accountResults = new HashMap<String, Boolean>();

	// contacts and import
	public Map<String, ContactEntry> contactMap = new HashMap<String, ContactEntry>();
	/**
	 * contactLock and contactItemLock are monitors for code that touches the contact collections,
	 * which are themselves plain HashMap, ArrayList and LinkedList instances.
	 */
	public final Object contactLock = new Object();
	public List<ContactEntry> contactList = new ArrayList<ContactEntry>();
	public Map<String, PhoneContact> contactItemMap = new HashMap<String, PhoneContact>();
	public final Object contactItemLock = new Object();
	public List<PhoneContact> importContacts = new ArrayList<PhoneContact>();
	public boolean contactsReady;
	public boolean needImport;
	public boolean importing;
	public boolean mapping;
	public LinkedList<PhoneContact> importQueue = new LinkedList<PhoneContact>();
	public LinkedList<String> waitingQueue = new LinkedList<String>();
	public LinkedList<String> activeQueue = new LinkedList<String>();

	/**
	 * Starts at 0, so the first id getNextId hands out is 1.
	 */
	private final AtomicInteger nextId = new AtomicInteger();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		// A missing file loads as empty properties, so every setting below keeps its field
		// default.
		Properties props = PropsStore.load(this, "TV2TEL.props");
		savedUserId = props.getProperty("UserId");
		// userId is a separate copy of the saved id, so the session can overwrite it without
		// touching savedUserId.
		userId = savedUserId;
		savedPassword = props.getProperty("Password");
		// parseInt keeps the current value when the property is absent or is not a number.
		savedNetwork = parseInt(props.getProperty("Network"), savedNetwork);
		// Locale is saved as language,country; for example, zh,CN becomes new Locale(zh, CN),
		// while an empty value or one with a single part keeps the default locale. The -1 limit
		// keeps a trailing empty part, so en, still splits into two parts and gives a locale with
		// an empty country.
		String[] lang = props.getProperty("Locale", "").split(",", -1);
		if (lang.length == 2 && lang[0].length() > 0) {
			locale = new Locale(lang[0], lang[1]);
		}
		reminderTime = parseLong(props.getProperty("OldTime"), reminderTime);
		// Boolean.parseBoolean gives false for a missing value, so these flags default to off.
		defaultPassword = Boolean.parseBoolean(props.getProperty("DefaultPassword"));
		promptImei = Boolean.parseBoolean(props.getProperty("isPrompt"));
		needImport = Boolean.parseBoolean(props.getProperty("NeedImport"));
		if ("Clear".equals(props.getProperty("Dimension"))) {
			bandwidthLevel = 1;
		}
		orientation = parseInt(props.getProperty("Orientation"), orientation);
		lastImeiSuffix = props.getProperty("Imei", lastImeiSuffix);

		// the code only tells China (86) apart
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service or any other SIM country leaves countryCode empty.
		if (tm != null && "cn".equalsIgnoreCase(tm.getSimCountryIso())) {
			countryCode = "86";
		}
	}

	/**
	 * Used by onCreate. Whitespace around the number is trimmed, so " 3 " reads as 3.
	 */
	private static int parseInt(String s, int def) {
		try {
			return s == null ? def : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static long parseLong(String s, long def) {
		try {
			return s == null ? def : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * -1 when no network is up, so a failed login has nothing to report; otherwise the type of
	 * the network the failure happened on.
	 */
	public int getErrorCode() {
		return getNetworkType();
	}

	/** A new id for a request to the engine. */
	public int getNextId() {
		return nextId.incrementAndGet();
	}

	/** Ends the login session: no account, offline, nothing pending. */
	public void clearSession() {
		// Login settings, saved credentials and contacts are left alone; only session state is
		// reset.
		account = Account.DEFAULT;
		loggedIn = false;
		reconnectPending = false;
		callState = CallState.OFFLINE;
		unreadCounts.clear();
		messageEntries.clear();
		currentFile = null;
	}

	/** The service is going away, and the login session with it. */
	public void release() {
		clearSession();
	}

	/**
	 * -1 no network; 1 Wi-Fi or another fixed link; 2 fast mobile (4G and later, HSPA+);
	 * 3 3G; 4 slower mobile.
	 */
	@SuppressWarnings("deprecation")
	public int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated the same as having no network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		// Any connected non-mobile type, such as Wi-Fi or Ethernet, gives 1.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return 1;
		}
		// For example, LTE gives 2, HSDPA gives 3, and EDGE or GPRS fall through to 4. Any subtype
		// not listed here also gives 4.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_NR:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return 2;
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			return 3;
		default:
			return 4;
		}
	}

	/** The SIM is present and ready. */
	public boolean isSimStrict() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Absent, locked or not-ready SIM states all return false.
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** This process as the system lists it; never null. */
	@SuppressWarnings("deprecation")
	public RunningAppProcessInfo getProcessInfo() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		int pid = Process.myPid();
		// Matches this process by pid in the system's list of running processes.
		List<RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
		if (list != null) {
			for (RunningAppProcessInfo info : list) {
				if (info.pid == pid) {
					return info;
				}
			}
		}
		// When the process is not listed, builds an entry from the package name and sets its
		// importance from the foreground field, so callers never get null.
		RunningAppProcessInfo info = new RunningAppProcessInfo(getApplicationInfo().processName,
				pid, new String[] { getPackageName() });
		info.importance = foreground ? RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		return info;
	}

	/** This process if it is in the foreground, else null. */
	public RunningAppProcessInfo getForegroundProcess() {
		RunningAppProcessInfo info = getProcessInfo();
		// Only an exact IMPORTANCE_FOREGROUND counts; visible or service importance returns null.
		return info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? info : null;
	}

	/** The activity on top of the process's task, or null. */
	@SuppressWarnings("deprecation")
	public ComponentName getComponent(RunningAppProcessInfo process) {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at up to 10 tasks, most recent first, and returns the first whose top activity's
		// package equals the process name. A task is found only when the process name equals the
		// package name.
		List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(10);
		if (tasks != null) {
			for (ActivityManager.RunningTaskInfo task : tasks) {
				if (task.topActivity != null
						&& task.topActivity.getPackageName().equals(process.processName)) {
					return task.topActivity;
				}
			}
		}
		return null;
	}
}
