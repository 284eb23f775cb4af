/*
 * Abstract base screen that places each subclass layout under a shared status strip, applies the
 * locale, skin and orientation kept in GlobalData, and builds the common options menu. Subclasses
 * call setLayoutAndInit, and initUI then runs setupViews, applyBackground, bindViews,
 * setupListeners and loadData in that fixed order. getStateBundle supplies state both for saving
 * and for rebuilding the UI on refresh. onCreate must run first because it sets globalData, which
 * nearly every other method reads, and it registers the app-broadcast receiver that onDestroy
 * removes. Most menu choices act by sending broadcasts, such as locale, logout and reconnect,
 * rather than calling services directly.
 */
package com.dorrorel.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.android.CallLogActivity;
import com.dorrorel.android.ContactListActivity;
import com.dorrorel.android.FeedbackActivity;
import com.dorrorel.android.FirstActivity;
import com.dorrorel.android.LoginActivity;
import com.dorrorel.android.LoginCtActivity;
import com.dorrorel.android.LoginViboActivity;
import com.dorrorel.android.MainActivityGroup;
import com.dorrorel.android.MessageActivity;
import com.dorrorel.android.MonitorActivity;
import com.dorrorel.android.MonitoredActivity;
import com.dorrorel.android.PhonecallActivity;
import com.dorrorel.android.RegisterActivity;
import com.dorrorel.android.SimpleLoginActivity;
import com.dorrorel.android.SimpleRegisterActivity;
import com.dorrorel.android.SimpleRegisterLoginActivity;
import com.dorrorel.android.SimpleSettingListActivity;
import com.dorrorel.android.StartActivity;
import com.dorrorel.android.TelActivity;
import com.dorrorel.android.audiomeeting.R;

import java.util.Locale;
import java.util.Properties;

/**
 * Subclasses must implement the five abstract hooks; a subclass that never calls setLayoutAndInit
 * keeps layoutResId at -1, so initUI and refreshUI never build its views.
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Layout resId of the current UI. It is set by the setLayoutAndInit()
	 * method.
	 */
	private int layoutResId = -1;

	/**
	 * The current UI content view. It is inflated using the layout resId by
	 * initUI(); null until then.
	 */
	public View contentView = null;

	/**
	 * Vertical container built by initUI, holding titleView above contentView; it is replaced on
	 * every initUI call.
	 */
	private ViewGroup rootView = null;

	/**
	 * Status strip inflated from custom_title; updateTitleVisibility shows it only for a pending
	 * reconnect whose network type is -1.
	 */
	private TextView titleView = null;

	/**
	 * Set in onCreate to the Application cast to GlobalData, and null before that; app below
	 * refers to the same object.
	 */
	public GlobalData globalData;

	public GlobalData app;

	/**
	 * Handler for the orientation and logout runnables; onDestroy clears its whole queue.
	 */
	public Handler handler = new Handler();

	/**
	 * Reset to 10 each time the logout dialog opens; it is package-private, like logoutRunnable,
	 * and shared with the LogoutRunnable that is handed this activity.
	 */
	int logoutCountdown = 10;

	/**
	 * Non-null once a logout dialog exists; a new dialog is built only while this is null, so
	 * repeated Logout taps never stack dialogs, although each tap still resends the request.
	 */
	public ProgressDialog logoutDialog;

	/**
	 * Posted 200 ms after each configuration change.
	 */
	private Runnable orientationRunnable = new OrientationRunnable(this);

	/**
	 * Posted once each time a logout dialog is created.
	 */
	Runnable logoutRunnable = new LogoutRunnable(this);

	/**
	 * Created and registered in onCreate, unregistered in onDestroy.
	 */
	private StatusReceiver statusReceiver = null;

	/**
	 * Static, so it is shared by every BaseActivity in the process: only the first window focus
	 * after the class loads triggers refreshUI, not one per screen.
	 */
	private static boolean initialFocusPending = true;

	/**
	 * Menu from the last onCreateOptionsMenu, kept so refreshUI can refill it after a locale
	 * change; null until the menu is first created.
	 */
	private Menu optionsMenu = null;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Stored before inflating so that refreshUI can later clear and refill this same menu.
		optionsMenu = menu;

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menulang, menu);
		inflater.inflate(R.menu.menuabout, menu);
		// The main menu group is left out on the login, register and first-run screens listed
		// here.
		if (!(this instanceof LoginActivity) //
				&& !(this instanceof LoginCtActivity) // 
				&& !(this instanceof LoginViboActivity) //
				&& !(this instanceof RegisterActivity) //
				&& !(this instanceof FirstActivity) //
				&& !(this instanceof SimpleLoginActivity) //
				&& !(this instanceof SimpleRegisterActivity) //
				&& !(this instanceof SimpleRegisterLoginActivity) //
		) {
			inflater.inflate(R.menu.menumain, menu);
		}
		inflater.inflate(R.menu.menufeedback, menu);
		// The settings entry is hidden on the settings screen itself.
		if (!(this instanceof SimpleSettingListActivity)) {
			inflater.inflate(R.menu.menusettings, menu);
		}
		inflater.inflate(R.menu.menuquit, menu);

		return true;
	}

	@Override
	public void onDestroy() {
		// Removes the receiver registered in onCreate before the framework tears the screen down.
		unregisterReceiver(statusReceiver);
		super.onDestroy();
		// Drops any pending orientation or logout runnable so that none runs against a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Called when the UI needs updating, optional to override.
	 */
	public void refreshUI() {
		// Reapplies the stored locale to this activity's resources so that strings load in the
		// current language before the views are rebuilt.
		Configuration conf = new Configuration();
		conf.locale = globalData.locale;

		getBaseContext().getResources().updateConfiguration(conf,
				getBaseContext().getResources().getDisplayMetrics());

		// Rebuilds the whole view tree and feeds the subclass's current state back through
		// loadData, so values on screen survive the rebuild.
		initUI(getStateBundle());
		
		// Null if the menu was never created; otherwise it is refilled so its titles follow the
		// new locale.
		if (optionsMenu != null) {
			optionsMenu.clear();
			onCreateOptionsMenu(optionsMenu);
		}
		
		// Same title rule as initUI: the app name for the default account, otherwise the label
		// string with the formatted account id.
		if (globalData.account == Account.DEFAULT) {
			setTitle(R.string.app_name);
		} else {
			setTitle(getString(R.string.label, AccountUtils
					.formatText(globalData.account.accountId)));
		}

	}

	protected void updateTitleVisibility() {
		// State code: 2 when a reconnect is pending (checked first, so it wins over logging in), 1
		// while logging in, otherwise 0.
		int state = 0;
		// A screen hosted inside a parent activity always hides its own strip.
		if (getParent() != null) {
			titleView.setVisibility(View.GONE);
		} else {
			if (globalData.reconnectPending) {
				state = 2;
			} else if (globalData.callState == CallState.LOGINNING) {
				state = 1;
			}
			// True only when the strip ends up as a tappable notice, which happens only in state 2
			// with network type -1.
			boolean ok = false;
			if (state == 0) {
				titleView.setVisibility(View.GONE);
			} else if (state == 1) {
				titleView.setVisibility(View.GONE);
			} else if (state == 2) {
				titleView.setVisibility(View.VISIBLE);
				// A network type of -1 shows the network-not-open text with a click handler; any
				// other value hides the strip even while a reconnect is pending.
				if (globalData.getNetworkType() == -1) {
					titleView.setText(R.string.TextCheckNetworkNotOpen);
					titleView.setOnClickListener(new NetworkCheckListener(this));
					ok = true;
				} else {
					titleView.setVisibility(View.GONE);
				}
			}
			// Clicks are enabled only when a listener was just installed; the other cases keep any
			// earlier listener but disable clicks.
			titleView.setClickable(ok);
		}

	}
	
	/**
	 * -1 until setLayoutAndInit is called.
	 */
	public int getLayoutId() {
		return layoutResId;
	}

	/**
	 * May be null before the menu is first created.
	 */
	public Menu getOptionsMenu() {
		return optionsMenu;
	}

	/**
	 * Sets the UI layout resId and initializes the UI.
	 */
	public void setLayoutAndInit(Bundle savedInstanceState, int layoutResId) {
		// Stored first, because initUI does nothing while the resId is -1.
		this.layoutResId = layoutResId;
		initUI(savedInstanceState);
	}

	/**
	 * Called after setContentView to set up views.
	 */
	public abstract void setupViews();

	/**
	 * Called last while initializing the UI to apply the given state.
	 * 
	 * @param state
	 *            the incoming state, may be null.
	 */
	public abstract void loadData(Bundle state);

	/**
	 * Initializes the UI according to the current layout resId.
	 */
	public void initUI(Bundle savedInstanceState) {
		Logger.log("Abstract", "initUI");
		// -1 means no layout has been set, so the call does nothing.
		if (layoutResId != -1) {
			// A fresh inflate on every call replaces every view, so subclass view references must
			// be looked up again in the hooks each time.
			contentView = View.inflate(this, layoutResId, null);
			rootView = new LinearLayout(this);
			((LinearLayout)rootView).setOrientation(LinearLayout.VERTICAL);
			titleView = (TextView)View.inflate(this, R.layout.custom_title, null);
			titleView.setFocusable(true);
			titleView.setFocusableInTouchMode(true);
			// The strip wraps its height at the top and the content fills the rest beneath it.
			rootView.addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			rootView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// The hooks run after setContentView, so their view lookups find the new tree.
			setContentView(rootView);
			setupViews();
			applyBackground();
			bindViews();
			setupListeners();
			// loadData runs last so that views and listeners are in place when state is applied;
			// the state is null on a fresh start.
			loadData(savedInstanceState);
			if (globalData.account == Account.DEFAULT) {
				setTitle(R.string.app_name);
			} else {
				setTitle(getString(R.string.label, AccountUtils
						.formatText(globalData.account.accountId)));
			}
			// Runs on every rebuild, because the new titleView starts in its inflated default
			// state.
			updateTitleVisibility();
		}
	}
	
	/**
	 * Updates the in-memory locale, the JVM default and the resources, then stores
	 * "language,country" in the props file; for example Locale("ja", "") is saved as "ja,".
	 */
	public void setLocale(Locale locale) {
		globalData.locale = locale;
		Locale.setDefault(locale);
		Configuration conf = new Configuration();
		conf.locale = locale;
		getBaseContext().getResources().updateConfiguration(conf, null);
		// Loads the existing properties first so that saving keeps the other keys.
		Properties properties = PropsStore.load(this, "TV2TEL.props");
		properties.setProperty("Locale", String.format("%s,%s",
				locale.getLanguage(), locale.getCountry()));
		PropsStore.save(this, properties, "TV2TEL.props");
	}
	
	public abstract void bindViews();

	public abstract void setupListeners();

	public abstract Bundle getStateBundle();

	protected void notifyForeground() {
		// Sent from onResume each time a screen comes to the front.
		Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.foreground");
		sendBroadcast(intent);
	}
	
	public void applyBackground() {
		// Replaces only a background the layout already defines; layouts without one keep none.
		if (contentView.getBackground() != null) {
			// Skins 0 and 2 give LoginActivity and TelActivity their own images (skin 0 also gives
			// the three list screens a plain color); skins 1 and 3 use one background everywhere;
			// any other index keeps the layout's own.
			if (globalData.skinIndex == 0) {
				if (this instanceof LoginActivity) {
					contentView.setBackgroundResource(R.drawable.bg1_old);
				} else if (this instanceof TelActivity) {
					contentView.setBackgroundResource(R.drawable.tel_bg2_old);
				} else if (this instanceof ContactListActivity || this instanceof CallLogActivity || this instanceof MessageActivity) {
					contentView.setBackgroundResource(R.color.calllog_item_background_old);
				} else {
					contentView.setBackgroundResource(R.drawable.bg0_old);
				}
			} else if (globalData.skinIndex == 1) {
				contentView.setBackgroundResource(R.color.calllog_item_background_gray);
			} else if (globalData.skinIndex == 2) {
				if (this instanceof LoginActivity) {
					contentView.setBackgroundResource(R.drawable.bg1_pink);
				} else if (this instanceof TelActivity) {
					contentView.setBackgroundResource(R.drawable.tel_bg2_pink);
				} else {
					contentView.setBackgroundResource(R.drawable.bg0_pink);
				}
			} else if (globalData.skinIndex == 3) {
				contentView.setBackgroundResource(R.drawable.bg_blue);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Deferred through the handler rather than run inline; onDestroy drops a post that is
		// still pending.
		handler.postDelayed(orientationRunnable, 200);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must happen before anything else here, because the checks below and most other methods
		// read globalData.
		app = globalData = (GlobalData) getApplication();

		Logger.log(getClass().getName(), "globalData.start=" + globalData.started);

		// Process not started and this is not an entry screen (the login variants, first-run or
		// register-login), so the screen is redirected to the start flow.
		if (!globalData.started && !(this instanceof LoginActivity)
				&& !(this instanceof LoginCtActivity)
				&& !(this instanceof LoginViboActivity)
				&& !(this instanceof FirstActivity)
				&& !(this instanceof SimpleRegisterLoginActivity)) {
			// Ordinary screens outside MainActivityGroup close themselves; message screens and
			// group children instead open StartActivity with Not_Open set and do not finish.
			if (!(this instanceof MessageActivity)
					&& !(getParent() instanceof MainActivityGroup)) {
				Logger.log("vsir", "finish1");
				// finish only marks the activity for closing, so the rest of onCreate still runs,
				// including receiver registration.
				finish();
				ActivityManager.RunningAppProcessInfo appProcess = globalData
						.getProcessInfo();
				// Finds the first running task whose base activity's package matches this process
				// name, to learn which screen is the root of this app's task.
				ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				ComponentName taskComponentName = null;
				for (ActivityManager.RunningTaskInfo taskInfo : am
						.getRunningTasks(9999)) {
					if (taskInfo.baseActivity.getPackageName().equals(
							appProcess.processName)) {
						taskComponentName = taskInfo.baseActivity;
						break;
					}
				}
				// StartActivity is launched only when this screen is that task's root or no such
				// task was found.
				if (getComponentName().equals(taskComponentName)
						|| taskComponentName == null) {
					Intent intent = new Intent(this, StartActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					startActivity(intent);
				}
			} else {
				Intent intent = new Intent(this, StartActivity.class);
				intent.putExtra("Not_Open", true);
				startActivity(intent);
			}
		} else if (globalData.callState == CallState.OFFLINE
				|| globalData.callState == CallState.LOGINCANCEL) {
		} else if (globalData.callState == CallState.LOGINNING) {
		}
		if (this instanceof MonitorActivity || this instanceof MonitoredActivity
				|| this instanceof PhonecallActivity) {
			// these screens keep their own orientation
		} else {
			setRequestedOrientation(globalData.orientation);
		}

		// Applies the global locale here so that any layout inflated after this call uses the
		// chosen language.
		Configuration conf = new Configuration();
		conf.locale = globalData.locale;
		getBaseContext().getResources().updateConfiguration(conf,
				getBaseContext().getResources().getDisplayMetrics());

		// setup broadcast receiver:
		registerStatusReceiver();
	}

	/**
	 * Every action in the filter goes to one StatusReceiver, which holds this activity, so the
	 * screen hears locale, login and logout replies, network loss, skin and title updates while it
	 * lives.
	 */
	private void registerStatusReceiver() {
		statusReceiver = new StatusReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dorrorel.android.audiomeeting.msg.locale");
		intentFilter.addAction("com.dorrorel.android.audiomeeting.msg.logout.reply");
		intentFilter.addAction("com.dorrorel.android.audiomeeting.msg.login.cancel.reply");
		intentFilter.addAction("com.dorrorel.android.audiomeeting.msg.login.reply");
		intentFilter.addAction("com.dorrorel.android.audiomeeting.msg.exception");
		intentFilter.addAction("com.dorrorel.android.audiomeeting.msg.force.offline");
		intentFilter.addAction("com.dorrorel.android.audiomeeting.msg.network.disconnected");
		intentFilter.addAction("com.dorrorel.android.audiomeeting.msg.orientation");
		intentFilter.addAction("com.dorrorel.android.audiomeeting.msg.notification.response");
		intentFilter.addAction("com.dorrorel.android.audiomeeting.msg.skin.update");
		intentFilter.addAction("com.dorrorel.android.audiomeeting.msg.title.update");
		intentFilter.addAction("com.dorrorel.android.audiomeeting.msg.check.network");
		// Goes through the override below, so on API 33 and later the receiver is registered as
		// not exported.
		registerReceiver(statusReceiver, intentFilter);
	}

	/**
	 * The screens' receivers take this app's own broadcasts only.
	 */
	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33 the flag overload keeps other apps' broadcasts out; older versions have no
		// such overload, so the plain call is used.
		if (Build.VERSION.SDK_INT >= 33) {
			return super.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		}
		return super.registerReceiver(receiver, filter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// A failure inside the framework's Back handling closes the screen instead of crashing;
		// result stays true, so the key counts as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				result = super.onKeyDown(keyCode, event);
			} catch (Exception e) {
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		// Same guard as onKeyDown for the Back key release.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				result = super.onKeyUp(keyCode, event);
			} catch (Exception e) {
				finish();
			}
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// One Intent serves every case; only the cases that broadcast set its action.
		Intent intent = new Intent();

		switch (item.getItemId()) {
		// Each language item saves the locale, then broadcasts the locale action, which every open
		// screen's receiver also listens for.
		case R.id.Menu_zhCN:
			setLocale(new Locale("zh", "CN"));
			intent.setAction("com.dorrorel.android.audiomeeting.msg.locale");
			sendBroadcast(intent);
			break;

		case R.id.Menu_zhTW:
			setLocale(new Locale("zh", "TW"));
			intent.setAction("com.dorrorel.android.audiomeeting.msg.locale");
			sendBroadcast(intent);
			break;

		case R.id.Menu_enUS:
			setLocale(new Locale("en", "US"));
			intent.setAction("com.dorrorel.android.audiomeeting.msg.locale");
			sendBroadcast(intent);
			break;

		case R.id.Menu_ja:
			setLocale(new Locale("ja", ""));
			intent.setAction("com.dorrorel.android.audiomeeting.msg.locale");
			sendBroadcast(intent);
			break;

		case R.id.Menu_ko:
			setLocale(new Locale("ko", ""));
			intent.setAction("com.dorrorel.android.audiomeeting.msg.locale");
			sendBroadcast(intent);
			break;

		case R.id.Menu_es:
			setLocale(new Locale("es", ""));
			intent.setAction("com.dorrorel.android.audiomeeting.msg.locale");
			sendBroadcast(intent);
			break;

		case R.id.Menu_fr:
			setLocale(new Locale("fr", ""));
			intent.setAction("com.dorrorel.android.audiomeeting.msg.locale");
			sendBroadcast(intent);
			break;

		case R.id.Menu_de:
			setLocale(new Locale("de", ""));
			intent.setAction("com.dorrorel.android.audiomeeting.msg.locale");
			sendBroadcast(intent);
			break;

		case R.id.Menu_it:
			setLocale(new Locale("it", ""));
			intent.setAction("com.dorrorel.android.audiomeeting.msg.locale");
			sendBroadcast(intent);
			break;

		case R.id.Menu_pt:
			setLocale(new Locale("pt", ""));
			intent.setAction("com.dorrorel.android.audiomeeting.msg.locale");
			sendBroadcast(intent);
			break;

		case R.id.MenuSettings:
			startActivity(new Intent(this, SimpleSettingListActivity.class));
			break;

		case R.id.MenuLogout:
			// The dialog cannot be cancelled and its Force Close button starts disabled; the
			// countdown is reset and LogoutRunnable, which holds this activity, is posted right
			// away.
			if (logoutDialog == null) {
				logoutDialog = new ProgressDialog(this);
				logoutDialog.setTitle(getString(R.string.DialogTitleLogout));
				logoutDialog.setMessage(getString(R.string.DialogMessageLogout));
				logoutDialog.setCancelable(false);
				logoutDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.DialogButtonForceClose),
						new ForceCloseListener(this));
				logoutDialog.show();
				logoutDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
				logoutCountdown = 10;
				handler.post(logoutRunnable);
			}
			Logger.log("hi", "globalData.status:" + globalData.callState);
			// While a login is still in progress the request becomes a login cancel instead of a
			// logout; the reply actions for both are in the receiver's filter.
			if (globalData.callState == CallState.LOGINNING) {
				intent.setAction("com.dorrorel.android.audiomeeting.msg.login.cancel");
			} else {
				intent.setAction("com.dorrorel.android.audiomeeting.msg.logout");
			}
			intent.putExtras(new Bundle());
			// Sticky, so the last request stays available to receivers registered later.
			sendStickyBroadcast(intent);
			break;

		case R.id.MenuFeedback:
			// Tells the feedback screen whether it was opened from the first-run screen.
			startActivity(new Intent(this, FeedbackActivity.class).putExtra(
					"First", this instanceof FirstActivity));
			break;

		case R.id.MenuQuit:
			new AlertDialog.Builder(this)
					.setTitle(R.string.DialogTitleInfo)
					.setMessage(R.string.DialogMessageConfirmQuit)
					.setPositiveButton(R.string.ButtonOK,
							new QuitListener(this))
					.setNegativeButton(R.string.ButtonCancel, null).show();
			break;

		case R.id.MenuAbout:
			LayoutInflater inflater = LayoutInflater.from(this);
			View aboutView = inflater.inflate(R.layout.about_dialog, null);
			TextView aboutTextView = (TextView) aboutView
					.findViewById(R.id.TextViewAbout);
			TextView aboutPhoneView = (TextView) aboutView
					.findViewById(R.id.TextViewAboutPhone);

			// Stays empty if the package lookup fails, so the about text shows no version rather
			// than failing.
			String versionNumber = "";
			try {
				PackageInfo pi = getPackageManager().getPackageInfo(
						this.getPackageName(), 0);
				versionNumber = pi.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			aboutTextView.setText(getString(R.string.DialogAboutText,
					55, 0,
					versionNumber, "2.1"));
			CharSequence oldText = aboutPhoneView.getText();
			SpannableString text = new SpannableString(oldText);
			// One span covers the whole phone text; LinkMovementMethod is what lets the span
			// receive taps.
			text.setSpan(new AboutLinkSpan(this, oldText), 0, oldText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			aboutPhoneView.setText(text);
			aboutPhoneView.setMovementMethod(LinkMovementMethod.getInstance());

			new AlertDialog.Builder(this).setTitle(R.string.DialogAboutTitle)
					.setView(aboutView)
					.setPositiveButton(R.string.DialogButtonClose, null).show();
			break;
			
		// This item exists only while a reconnect is pending, because onPrepareOptionsMenu adds it
		// only then.
		case R.id.MenuReconnect:
			intent.setAction("com.dorrorel.android.audiomeeting.msg.reconnect");
			intent.putExtra("now", true);
			sendBroadcast(intent);
			break;

		}

		// True for every id, including unknown ones, so no item reaches the default handling.
		return true;
	}

	@Override
	protected void onPause() {
		// Cleared on pause and on user leave, and set again in onResume.
		globalData.foreground = false;

		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Rebuilt every time the menu opens, so its items follow the current state; the reconnect
		// item is appended only while a reconnect is pending.
		menu.clear();
		onCreateOptionsMenu(menu);
		
		if (globalData.reconnectPending) {
			inflater.inflate(R.menu.menureconnect, menu);
		}

		return true;
	}

	@Override
	protected void onResume() {
		if (!globalData.foreground) {
			globalData.foreground = true;
		}
		// The foreground broadcast goes out on every resume, even when the flag was already set.
		notifyForeground();
		super.onResume();
	}

	/**
	 * Adds the subclass state bundle to the saved instance state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Calls super() first:
		super.onSaveInstanceState(outState);

		// Gets the derived class state:
		Bundle stateBundle = getStateBundle();
		// The subclass may return null; its keys are merged into the framework's bundle, so a key
		// with the same name replaces the framework's value.
		if (stateBundle != null) {
			outState.putAll(stateBundle);
		}
	}

	@Override
	protected void onUserLeaveHint() {
		globalData.foreground = false;
		super.onUserLeaveHint();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && initialFocusPending) {
			initialFocusPending = false;
			// Reloads locale, views, menu and title at the first window focus.
			refreshUI();
		}
	}
}
