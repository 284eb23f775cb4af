/*
 * Dispatches every broadcast the app sends to its background service, turning each action string
 * into a change of the shared call state, a call into the service, or a worker thread. All state
 * lives on the InteractionService passed in: its appData (call state, contacts, counters, current
 * file), its handler (which runs posted Runnables in order), and its login parameters. Long
 * operations such as dial, login cancel, register, file send and meeting setup are handed to
 * dedicated Thread subclasses that get this receiver. Several branches send new broadcasts that
 * come back through onReceive, most often the background action that rebuilds the status
 * notification.
 */
package com.dorrorel.android;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.widget.Toast;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.AccountUtils;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.ContactDetail;
import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.ContactFactory;
import com.dorrorel.android.util.FileNotifier;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.PhoneContact;
import com.dorrorel.android.util.PropsStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

/**
 * Receives the app's own action strings and the system connectivity and Wi-Fi state actions, and
 * routes each one to the single InteractionService it was built with.
 */
public class InteractionReceiver extends BroadcastReceiver {
	/**
	 * Every branch reads or writes state through this service, so the receiver has no state of its
	 * own; worker threads reach the service through this receiver.
	 */
	final InteractionService service;
	
	public InteractionReceiver(InteractionService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action picks exactly one branch of the else-if chain below; an action that matches
		// no branch is logged and then ignored.
		String action = intent.getAction();
		Logger.log("INTERACTION", action);
		// Branches that read from b expect the sender to have attached extras; other branches read
		// extras straight from the intent.
		Bundle b = intent.getExtras();

		// locale changed: rebuild the entry for the fixed contact
	    if (action.equals("com.dorrorel.android.audiomeeting.msg.locale")) {
	        // Removing the sticky copy keeps the same locale intent from being delivered again to
	        // receivers registered later.
	        service.removeStickyBroadcast(intent);
	        // The entry is rebuilt only when its detail has no phone. The new entry replaces the
	        // old one under the same key in contactMap and at the same index in contactList, so
	        // the map and the list keep pointing at the same object.
	        ContactEntry entry = service.appData.contactMap.get("2123000006");
	    	if (entry != null) {
	    		ContactDetail detail = entry.getDetail();
	    		if (detail != null && detail.getPhone() == null) {
	    			ContactEntry newEntry = ContactFactory.create(context, null, "2123000006");
	    			service.appData.contactMap.put("2123000006", newEntry);
	    			int index = service.appData.contactList.indexOf(entry);
	    			service.appData.contactList.set(index, newEntry);
    		        // Tells listeners that the contact list changed; this receiver's own
    		        // update.contact branch then posts contactRunnable.
    		        service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.update.contact"));
	    		}
	    	}
	    }

		// login
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.login")) {
			service.removeStickyBroadcast(intent);
			Logger.log("INTERACTION", "login "+service.appData.callState);
	    	// A second login broadcast that arrives while a login is still running is ignored, so
	    	// loginParams is not overwritten in mid-login.
	    	if (service.appData.callState != CallState.LOGINNING) {
		   		service.appData.callState = CallState.LOGINNING;
		   		
		   		// A fresh LoginParams object is filled from the extras before loginRunnable runs,
		   		// because that runnable reads service.loginParams when the handler gets to it.
		   		service.loginParams = LoginParams.create();
		   		service.loginParams.userId = b.getString("userId");
		   		service.loginParams.userPwd = b.getString("userPwd");
		   		service.loginParams.network = b.getInt("network");
		   		service.loginParams.mobile = b.getString("mobile");
		   		Logger.log("INTERACTION", "login mobile="+b.getString("mobile"));
		   		// Clamps the network index into the bounds of LoginParams.networks. With three
		   		// entries, 5 becomes 2 and -1 becomes 0, so a later lookup by index stays in
		   		// bounds.
		   		service.loginParams.network = service.loginParams.network >= LoginParams.networks.length ? 
						LoginParams.networks.length - 1 : service.loginParams.network < 0 ? 0 : service.loginParams.network;
		   		service.loginParams.ip = b.getString("ip");

		   		// The login runs later on the service handler, not inside onReceive.
		   		service.handler.post(service.loginRunnable);
	    	}
	    	
	    }
		// dial
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.dial")) {
			DialThread t = new DialThread(this, b);
	    	t.start();
	    }
		// logout
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.logout")) {
			service.removeStickyBroadcast(intent);
			// The Stay flag defaults to false and is passed as it is to LogoutThread.
			boolean stay = intent.getBooleanExtra("Stay", false);

			LogoutThread t = new LogoutThread(this, stay);
	    	t.start();
	    }
		// accept
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.call.accept")) {
	    	CallManager manager = CallManager.getInstance();
	    	// The accepted mark and the audio-only choice are set on CallManager before
	    	// AcceptThread starts, so the thread sees them; ringing and vibration stop at once
	    	// instead of waiting for the thread.
	    	manager.markAccepted(true);
	    	manager.setAudioOnly(intent.getBooleanExtra("audio", false));
	    	service.stopRingtone();
	    	service.stopVibrate();

			AcceptThread t = new AcceptThread(this);
	    	t.start();
	    }
		// talkend
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.talk.end")) {
	    	CallManager manager = CallManager.getInstance();
	    	// CallManager is ended, released and reset in that order, the same sequence the hangup
	    	// branch uses.
	    	manager.endCall();
	    	manager.release();
	    	manager.reset();

	    	service.handler.post(service.callLogRunnable);
	    	
	    	// Cancels any pending dial or answer timeout, so it cannot fire after the call is
	    	// over.
	    	service.handler.removeCallbacks(service.dialTimeout);
	    	service.handler.removeCallbacks(service.answerTimeout);
	    	
			if (intent.getBooleanExtra("Missed", false)) {
				Logger.log("INTERACTION", "missed");
				// missedCalls is incremented before the background broadcast goes out, because the
				// background branch reads this counter for the notification text and icon.
				service.appData.missedCalls++;
				service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.background").putExtra("Missed", true));
			} else {
				service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.background"));
			}
			Logger.log("INTERACTION", "talkend");
	    }
		// hangup
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.talk.hangup")) {
	    	service.stopRingtone();
	    	service.stopVibrate();
	    	CallManager manager = CallManager.getInstance();
	    	manager.endCall();
	    	manager.release();
	    	manager.reset();
	    	
	    	// Sets flags[1] and wakes any thread waiting on the flags array. The lock is required
	    	// because notifyAll may only be called while holding the object's monitor.
	    	if(service.flags!=null){
	    		synchronized(service.flags){
					service.flags[1] = true;
					service.flags.notifyAll();
		    	}
	    	}
			// Hangup also stops ringing and vibration and calls cancle. Unlike talk.end, it sends
			// no background broadcast and does not count a missed call.
			service.cancle();

	    	service.handler.post(service.callLogRunnable);

	    	service.handler.removeCallbacks(service.dialTimeout);
	    	service.handler.removeCallbacks(service.answerTimeout);
	    }
	    // monitor
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.Monitor")) {
	    	String target = b.getString("Target");
	    	String pwd = b.getString("Pwd");
	    	int camera = b.getInt("Camera");
	    	
	    	// MonitorManager is started in MONITOR mode and given the camera before MonitorThread
	    	// starts, so its state is set when the thread begins.
	    	MonitorManager.getInstance().start(target, MonitorMode.MONITOR);
	    	MonitorManager.getInstance().camera = camera;

			MonitorThread t = new MonitorThread(this, target, pwd, camera);
	    	t.start();
	    }
	    // monitor end
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.Monitor.end")) {
			MonitorManager.getInstance().stop();
	    }
		// hang up monitor
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.Monitor.hangup")) {
	    	service.IofficeRelease();
	    	service.cancle();
	    	// Result 506 with 20 is reported only when the call state is MULTICAST; in every other
	    	// state the release and cancle still happen.
	    	if(service.appData.callState == CallState.MULTICAST){
	    		service.ReturnResult(506, 20);
	    	}
	    }
	    // set monitoring permission
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.Monitor.settings")) {
	    	boolean enabled = b.getBoolean("Enable");
	    	String pwd = b.getString("Password");
	    	// The enabled flag is sent to the service as 1 or 0.
	    	service.SetMonitoringPwd(enabled?1:0, pwd);
	    }
	    // query monitoring permission
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.Monitor.settings.require")) {
	    	int allow = service.GetMonitoringAllow();
	    	String pwd = service.GetMonitoringPwd();
	    	Intent i = new Intent("com.dorrorel.android.audiomeeting.msg.Monitor.settings.require.reply");
	    	// The reply converts the stored allow value back to a boolean: only 1 counts as
	    	// enabled.
	    	i.putExtra("Enable", allow == 1);
	    	i.putExtra("Password", pwd);
	    	service.sendBroadcast(i);
	    }
	    // nothing to do for these actions
	    else if(action.equals("com.dorrorel.android.audiomeeting.msg.account.query")
	    		|| action.equals("com.dorrorel.android.audiomeeting.msg.choose.features")
	    		|| action.equals("com.dorrorel.android.audiomeeting.msg.return.menu")){
	    }
	    // register
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.register")) {
	    	// Takes the next id from appData and passes it to RegisterThread along with the form
	    	// fields.
	    	int id = service.appData.getNextId();
	    	String name = b.getString("Name");
	    	String pwd = b.getString("Password");
	    	String email = b.getString("Email");
	    	String mobile = b.getString("Mobile");
	    	String sn = b.getString("SN");
	    	String ip = b.getString("IP");
	    	
	    	RegisterThread t = new RegisterThread(this, name, pwd,
	    			email, mobile, sn, id, ip);
	    	t.start();
	    }
		// register direct login
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.register.directlogin")) {
	    	// Unlike the login branch, this sets LOGINNING unconditionally and does not clamp the
	    	// network. Network defaults to 2 when the extra is missing, and directLogin is set to
	    	// true for DirectLoginThread.
	    	service.appData.callState = CallState.LOGINNING;
	    	
	    	service.loginParams = LoginParams.create();
	    	service.loginParams.userId = b.getString("Tv2tel");
	    	service.loginParams.userPwd = b.getString("Password");
	    	service.loginParams.network = b.getInt("Network", 2);
	    	service.loginParams.bind = b.getBoolean("Bind");
	    	service.loginParams.directLogin = true;
	    	DirectLoginThread t = new DirectLoginThread(this);
	    	t.start();
	    }
		// cancel login
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.login.cancel")) {
			service.removeStickyBroadcast(intent);
	    	service.appData.callState = CallState.LOGINCANCEL;
	    	// The cancel thread is stored in service.thread, so the service holds a reference to
	    	// it.
	    	service.thread = new LoginCancelThread(this);
	    	service.thread.start();
	    }
	    // change password
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.change.password")) {
	    	String oldPwd = b.getString("OldPassword");
	    	String newPwd = b.getString("NewPassword");
			// ChangePwd takes the new password first and the old one second, the reverse of the
			// order the extras are read in.
			service.ChangePwd(newPwd, oldPwd);
	    }
	    // change profile
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.modify.profile")) {
	    	String[] r = b.getStringArray("Profile");
			service.ChangeInfo(r);
	    }
	    // background
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.background")) {
			service.removeStickyBroadcast(intent);
	
			// Rebuilds the single status notification (id 0) from the current call state, account,
			// unread counts and missed calls; other branches send this action whenever those
			// values change.
			String id = "";
			String nickname = "";
			String title = service.getString(R.string.app_name);
			String message;
			
			Account account = service.appData.account;
			if (account != null) {
				if (account.accountId != null)
					id = AccountUtils.format(account.accountId);
				if (account.nickname != null)
					nickname = account.nickname;
			}
	
			// The nickname is preferred over the formatted account id. With nickname "nick" the
			// title becomes the app name followed by "(nick)"; with neither, the app name stands
			// alone.
			if (nickname.length() != 0) {
				title += "(" + nickname + ")";
			} else if (id.length() != 0) {
				title += "(" + id + ")";
			}
	
			// The offline icon is used for OFFLINE, LOGINNING and LOGINCANCEL; every other state
			// starts from the avatar icon before the overrides below.
			int icon = service.appData.callState == CallState.OFFLINE || service.appData.callState == CallState.LOGINNING 
		    	|| service.appData.callState == CallState.LOGINCANCEL ? R.drawable.offline : R.drawable.avatar;
			
			int unreadMessages = 0;
			// Sums the unread counts of all conversations into one total.
			for (Integer i : service.appData.unreadCounts.values()) {
	    		unreadMessages += i;
		    }
	    
	    	// sound starts true and is only ever ANDed with notificationEnabled. It stays true
	    	// when no branch below touches it, and it becomes false only when a matching case
	    	// meets a disabled notification setting.
	    	boolean sound = true;
	    	String tickerText;
	    	
			if (intent.hasExtra("Incoming")) {
		    	tickerText = service.getString(R.string.NotificationTitleIncomingCall);
		    	sound &= service.appData.notificationEnabled;
		    	icon = R.drawable.incoming;
			} else {
				// The ticker text depends on which extra the sender attached. Unread wins only
				// when the total is positive; otherwise the app name is used.
				if (intent.hasExtra("Missed")) {
					tickerText = service.getString(R.string.NotificationTitleMissedCall, service.appData.missedCalls);
			    	sound &= service.appData.notificationEnabled;
				} else if (intent.hasExtra("Unread") && unreadMessages > 0) {
					tickerText = service.getString(R.string.NotificationTitleNewMessage, unreadMessages);
			    	sound &= service.appData.notificationEnabled;
				} else {
			    	tickerText = service.getString(R.string.app_name);
				}
		    
			    // Without the Incoming extra, the icon comes from the current state in this
			    // priority: incoming call, then both unread and missed, then missed only, then
			    // unread only. For example, 2 unread and 1 missed gives message_missed.
			    if (service.appData.callState == CallState.INCOMINGCALL) {
			    	sound &= service.appData.notificationEnabled;
			    	icon = R.drawable.incoming;
			    } else if (unreadMessages > 0 && service.appData.missedCalls > 0) {
			    	icon = R.drawable.message_missed;
			    	sound &= service.appData.notificationEnabled;
			    } else if (service.appData.missedCalls > 0) {
			    	icon = R.drawable.missed;
			    	sound &= service.appData.notificationEnabled;
			    } else if (unreadMessages > 0) {
			    	icon = R.drawable.message;
			    	sound &= service.appData.notificationEnabled;
			    }
			}
		    
		    // The body text shows offline for the three offline-like states, the peer number
		    // during an incoming call, and otherwise the unread total and missed count.
		    message = service.appData.callState == CallState.OFFLINE || service.appData.callState == CallState.LOGINNING 
		    		|| service.appData.callState == CallState.LOGINCANCEL ? service.getString(R.string.StatusOffline)
			    	: (service.appData.callState == CallState.INCOMINGCALL ? 
			    	service.getString(R.string.NotificationMessageIncomingCall, CallManager.getInstance().peerNumber)
			    	: service.getString(R.string.NotificationMessageGeneral, unreadMessages, service.appData.missedCalls));
	    
			
	    	service.showNotificationQuiet(0, icon, tickerText, title, message, sound);
	    }
	    // foreground
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.foreground")) {
	    	Logger.log("INTERACTION", "" + service.appData.callState);
	    	// The incoming-call screen is shown only if a call is ringing, the sender did not mark
	    	// the intent with incoming, and CallManager reports the call as not yet handled; this
	    	// stops it from being shown twice.
	    	if (service.appData.callState == CallState.INCOMINGCALL && !intent.hasExtra("incoming")) {
	    		if (!CallManager.getInstance().isIncomingHandled())
	    			service.showIncomingCall();
	    	}
	    	if (service.appData.processInForeground && service.appData.loggedIn) {
	    		if (!intent.hasExtra("reconnect"))
	    			service.doNothing();
	    	}
	    }
	    // call log
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.calllog")) {
	    	// A call log event only refreshes the notification, by sending this receiver's own
	    	// background action.
	    	service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.background"));
	    }
	    // send message
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.message.send")) {
	    	String message = b.getString("Message"); 
	    	String to = b.getString("To");
	    	Logger.log("INTERACTION", "Message " + message + ", To " + to);
	    	MessageSendThread t = new MessageSendThread(this, to, message);
	    	t.start();
	    }
	    // bind mobile
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.bind.mobile")) {
	    	String mobile = b.getString("Mobile");
			Logger.log("INTERACTION", "mobile:" + mobile);
			service.MobileBind(mobile);
	    }
		// notification
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.notification")) {
			ComponentName component = null;
			// Records which component was on top before StartActivity is launched, so the reply
			// describes the screen the user was on.
			ActivityManager.RunningAppProcessInfo info = service.appData.getForegroundProcess();
			if (info != null) {
				component = service.appData.getComponent(info);
			}
			
			// bring the app to the front
			Intent launch = new Intent(Intent.ACTION_MAIN);
			launch.setClass(service, StartActivity.class);
			launch.addCategory(Intent.CATEGORY_LAUNCHER);
			// FLAG_ACTIVITY_NEW_TASK is required when a Service, not an Activity, starts an
			// activity.
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(launch);
			
			// broadcast the component that was on top
			Intent response = new Intent("com.dorrorel.android.audiomeeting.msg.notification.response");
			response.putExtra("Name", component);
			// The reply is sticky, so a receiver registered after this point still gets the
			// component. A null component is sent when no foreground process was found.
			service.sendStickyBroadcast(response);
		}
		// modify mobile
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.modify.mobile")) {
	    	String mobile = b.getString("Mobile");
	    	Logger.log("INTERACTION", "mobile:" + mobile);
	    	service.Modifybindmobile(mobile);
	    }
		// delete mobile
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.delete.mobile")) {
	    	service.Deletebindmobile();
	    }
		// file send
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.file.send")) {
	    	String path = intent.getStringExtra("Path");
	    	String to = intent.getStringExtra("Contact");
			// Only the last part of the path is sent as the file name.
			String name = new File(path).getName();
			
			FileSendThread t = new FileSendThread(this, to, path, name);
			t.start();
		}
		// file reject self
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.file.reject.self")) {
			// Rejects through the service first, then marks the current file's message with status
			// 0 and clears currentFile, and then asks the message views to refresh.
			service.FileReject();
			
			if (service.appData.currentFile != null) {
				FileNotifier.updateMessageStatus(service, service.appData.currentFile.getKey(), 0);
				service.appData.currentFile = null;
			}
			service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.message.refresh"));
		}
		// file accept self
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.file.accept.self")) {
			// Nothing happens unless an incoming file is pending. The transfer view is shown
			// before FileAgree, and the notifier is updated with the chosen save path.
			if (service.appData.currentFile != null) {
				String path = intent.getStringExtra("Path");
				
				service.showFileTransfer(service.FileGetRcvTel(), path, service.FileGetFileSize(), false);
				
				service.FileAgree(path);
				
				FileNotifier.update(service, service.appData.currentFile.getKey(), path);
			}
		}
		// file cancel self
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.file.cancel.self")) {
			// Follows the same cleanup as file reject, with FileCancel in place of FileReject.
			service.FileCancel();
			
			if (service.appData.currentFile != null) {
				FileNotifier.updateMessageStatus(service, service.appData.currentFile.getKey(), 0);
				service.appData.currentFile = null;
			}
	    	service.sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.message.refresh"));
		}
		// file continue reply
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.file.continue.reply")) {
			int choice = intent.getIntExtra("Result", 0);
			
			// Passes the sender's Result choice as it is, defaulting to 0 when the extra is
			// missing.
			service.FileContinue(choice);
		}
	    // multicast join
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.multicast.join")) {
	    	String target = intent.getStringExtra("Target");
	    	String pwd = intent.getStringExtra("Pwd");
			MulticastJoinThread t = new MulticastJoinThread(this,target,pwd);
			t.start();
			
			// resumeMonitor runs right after the join thread starts; it does not wait for the join
			// to finish. The start branch below does the same with resumeMonitored.
			service.resumeMonitor();
	    }
	    // multicast start
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.multicast.start")) {
	    	String pwd = intent.getStringExtra("Pwd");
	    	String server = intent.getStringExtra("Server");
	    	String introduce = intent.getStringExtra("Introduce");
	    	String title = intent.getStringExtra("Title");
		    	
			MulticastStartThread t = new MulticastStartThread(this,title,pwd,introduce,server);
			t.start();
			
			service.resumeMonitored();
	    }
	    // connectivity notify
	    else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) 
	    		|| action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
	    	// The connectivity and Wi-Fi actions come from the system. The sticky copy is removed,
	    	// and code 22222 with 2 is reported unless the state is OFFLINE.
	    	service.removeStickyBroadcast(intent);
	    	if (service.appData.callState != CallState.OFFLINE)
	    		service.ReturnResult(22222, 2);
	    }
	    // multicast control closer
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.monitor.control.closer")) {
	    	// Control requests are sent only while MONITORING: closer passes 1 and farther passes
	    	// 2 to ChangeControlState.
	    	if(service.appData.callState == CallState.MONITORING){
				Logger.log("INTERACTION", "request:closer!");
				service.ChangeControlState(1);
	    	}
	    }
	    // multicast control farther
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.monitor.control.farther")) {
	    	if(service.appData.callState == CallState.MONITORING){
				Logger.log("INTERACTION", "request:farther!");
				service.ChangeControlState(2);
	    	}
	    }
	    // lower bandwith
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.freemode.lower.bandwith")) {
	    	
	    }
	    // query control ability
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.monitor.query.control")) {
	    	service.QueryControlAbility();
	    }
	    // reply query control ability
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.monitor.set.control.reply")) {
	    	// Ability defaults to 0 when the extra is missing.
	    	int ability = intent.getIntExtra("Ability", 0);
	    	service.SetControlAbility(ability);
	    }
	    // reconnect
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.reconnect")) {
	    	// A reconnect without the now extra does nothing here.
	    	if (intent.hasExtra("now")) {
	    		service.handler.post(service.loginRunnable);
	    	}
	    }
	    // region update
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.region.update")) {
	    	// The handler runs posted Runnables in order, so the location update runs before the
	    	// region update.
	    	service.handler.post(service.updateLocationRunnable);
	    	service.handler.post(service.updateRegionRunnable);
	    }
	    // wakeup
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.wakeup")) {
	    	// The wake lock is created once and reused. Each wakeup acquires it with a 60 000 ms
	    	// timeout, so it is released after one minute without an explicit release.
	    	if (service.wakeLock == null)
	    		service.wakeLock = service.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.dorrorel.android");
	    	service.wakeLock.acquire(60*1000L);
	    }
	    // contact update
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.update.contact")) {
	    	// Both contact update and contact group update post the same contactRunnable.
	    	service.handler.post(service.contactRunnable);
	    }
	    // contact_group update
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.update.contact.group")) {
	    	service.handler.post(service.contactRunnable);
	    }
	    // call log update
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.update.calllog")) {
	    	service.handler.post(service.callLogRunnable);
	    }
	    // import contact
	    else if (action.equals("com.dorrorel.android.audiomeeting.msg.contact.import")) {
	    	Toast.makeText(service.getApplicationContext(), R.string.ToastContactImportBackground, Toast.LENGTH_SHORT).show();
	    	// The import request is kept both in memory and in TV2TEL.props as NeedImport, so it
	    	// is still recorded after the service restarts.
	    	service.appData.needImport = true;
			Properties props = PropsStore.load(service, "TV2TEL.props");
	    	props.setProperty("NeedImport", "true");
	    	PropsStore.save(service, props, "TV2TEL.props");
	    	// Contacts are queued only once they are ready; the contains check stops the same
	    	// PhoneContact from being queued twice when import is requested again.
	    	if (service.appData.contactsReady) {
		    	for (PhoneContact item : service.appData.importContacts) {
		    		if (!service.appData.importQueue.contains(item))
		    			service.appData.importQueue.add(item);
		    	}
		    	service.handler.post(service.contactImportRunnable);
	    	}
		}
	    // finish import contact
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.contact.import.finish")) {
			Toast.makeText(service.getApplicationContext(), R.string.ToastContactImportFinish, Toast.LENGTH_SHORT).show();
		}
		// conference chair
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.conference.chair")){
			String ip = intent.getStringExtra("TransIP");
			String pwd = intent.getStringExtra("Pwd");
			String introduce = intent.getStringExtra("Introduce");
			String time = intent.getStringExtra("Time");
			String title = intent.getStringExtra("Title");
			
			// The meeting details are stored in ConferenceManager before the chair thread starts;
			// Video.invite with IsStart reads these same values back to build its invitation.
			ConferenceManager.getInstance().setup(title,pwd,time,introduce);
			ConferenceChairThread t = new ConferenceChairThread(this,ip, title,pwd,introduce);
			t.start();
			
			service.showConferenceChair();
			// The call state becomes CONFERENCE right after the thread starts and the chair view
			// is shown, without waiting for the setup to finish.
			service.appData.callState = CallState.CONFERENCE;
		}
		// conference join
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.conference.join")){
			String pwd = intent.getStringExtra("Pwd");
			final String number = intent.getStringExtra("Number");
			
			Logger.log("INTERACTION", "conf num = "+ number);
			ConferenceJoinThread t = new ConferenceJoinThread(this, number, pwd);
			t.start();
			
			service.showConferenceJoin();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.Monitor.test")){
			// The Monitor.test action maps to IofficeApplySpeak.
			service.IofficeApplySpeak();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.stopspeak")){
			service.IofficeCancelApplySpeak();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.forbidspeak")){
			service.IofficeForbidSpeak();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.allowspeak")){
			service.IofficeAllowSpeak();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.kickout")){
			final String number = intent.getStringExtra("VSirNum");
			service.IofficeKickout(number);
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.chairmanleave")){
			// The chairman's exit also resets ConferenceManager, so later invitations do not reuse
			// the old meeting details; the joiner's exit below leaves it untouched.
			service.appData.callState = CallState.NORMAL;
			ConferenceManager.getInstance().reset();
			service.IofficeRelease();
			service.cancle();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.joinerleave")){
			service.appData.callState = CallState.NORMAL;
			service.IofficeRelease();
			service.cancle();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.closevideo")){
			// The three Office ring actions map to IofficeRing codes: closevideo is 1, openvideo
			// is 2, hopespeak is 0.
			service.IofficeRing(1);
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.openvideo")){
			service.IofficeRing(2);
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.hopespeak")){
			service.IofficeRing(0);
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.message.send")){
			String message = b.getString("IofficeMessage");
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        	Date d = new Date();
        	// Builds the displayed text from the account nickname, a timestamp and the message
        	// wrapped in a fixed RTF template; the thread gets both the raw message and the
        	// wrapped text.
        	final String theMessage = service.appData.account.nickname+"说:  ("+df.format(d)+")\n"+"<the FontInfo>{\\rtf1\\ansi\\ansicpg936\\deff0\\deflang1033\\deflangfe2052{\\fonttbl{\\f0\\" +
					"fswiss\\fcharset134 \\'cb\\'ce\\'cc\\'e5;}}\n{\\colortbl ;\\red0\\green0\\blue0;}\n\\viewkind4\\uc1\\pard\\cf1\\lang2052\\f0\\fs1" +
					"8 "+message +"\n\\par }";
			
			OfficeMessageThread t = new OfficeMessageThread(this,message,theMessage);
			t.start();
			
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.connect")){
			boolean video = b.getBoolean("office");
			// The pda type defaults to 1 when the extra is missing.
			int type = b.getInt("pda", 1);
			OfficeConnectThread t = new OfficeConnectThread(this,video,type);
			t.start();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.inviteothers")){
			String numbers = b.getString("VSirNum");
			OfficeInviteThread t = new OfficeInviteThread(this,numbers);
			t.start();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.Office.cancelothers")){
			final String number = b.getString("VSirNum");
			OfficeCancelThread t = new OfficeCancelThread(this, number);
			t.start();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.Video.invite")){
			String number = null;
			String pwd = null;
			String title = null;
			String intro = null;
			String time = null;
			
			// With IsStart, this user is the host, so the details come from ConferenceManager and
			// the own account id; otherwise they come from the extras of the meeting being
			// forwarded.
			boolean isStart = b.getBoolean("IsStart");
			
			if(isStart){
				number = service.appData.account.accountId;
				title = ConferenceManager.getInstance().getTitle();
				pwd = ConferenceManager.getInstance().getPassword();
				time = ConferenceManager.getInstance().getTime();
				intro = ConferenceManager.getInstance().getIntro() ;
			}else{
				number = b.getString("Number");
				pwd = b.getString("Pwd");
				title = b.getString("Title");
				intro = b.getString("Introduce");
				time = b.getString("Time");
			}
			
			ArrayList<String> inviteNumbers = b.getStringArrayList("NumberList");
			
			// The fields are joined with # in a fixed order. Number 100, title T, password p, time
			// t and intro i give #invite#VIDEO#100#T#p#t#i#; a null field is written as the text
			// null.
			final String inviteMessage ="#invite#"+"VIDEO"+"#"+number+"#"+title+"#"+pwd+"#"+
					time+"#"+intro+"#";

			VideoInviteThread t =  new VideoInviteThread(this,inviteNumbers,inviteMessage);
			t.start();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.chair")){
			String ip = intent.getStringExtra("TransIP");
			String pwd = intent.getStringExtra("Pwd");
			String title = intent.getStringExtra("Title");
			String begintime = intent.getStringExtra("Time");
			String introduce = intent.getStringExtra("Intro");
			
			// As with the conference, the details are stored in AudioMeetingManager for
			// Audio.invite, and the state becomes AUDIOMEETING once the chair view is shown.
			AudioMeetingManager.getInstance().setup(title, pwd, begintime, introduce);
			AudioMeetingChairThread t = new AudioMeetingChairThread(this,title,pwd,introduce,ip);
			t.start();
			
			service.showAudioMeetingChair();
			service.appData.callState = CallState.AUDIOMEETING;
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.join")){
			String pwd = intent.getStringExtra("Pwd");
			final String number = intent.getStringExtra("Number");
			AudioMeetingJoinThread t = new AudioMeetingJoinThread(this,number,pwd);
			t.start();
			
			// The join view is shown right away with the meeting number, while the join thread
			// runs.
			service.showAudioMeeting(number);
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.connect")){
			final String theNumber = service.appData.account.accountId;
			final String theRtp = service.appData.account.nickname;
			// AudioMeetingConnect gets the account id as theNumber and the nickname as theRtp.
			service.AudioMeetingConnect(theNumber, theRtp);
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.chairman.selfleave")) {
			service.appData.callState = CallState.NORMAL;
			// Only the chairman's exit resets AudioMeetingManager; both exits set NORMAL, release
			// and call cancle.
			AudioMeetingManager.getInstance().reset();
			service.AudioMeetingRelease();
			service.cancle();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.joiner.selfleave")) {
			service.appData.callState = CallState.NORMAL;
			service.AudioMeetingRelease();
			service.cancle();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.forbidspeak")) {
			// The forbid and allow actions act on everyone; the someone variants below pass a
			// single VSirNum.
			service.AudioMeetingForbidAllSpeak();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.allowspeak")) {
			service.AudioMeetingCancelForbidAllSpeak();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.kickout")){
			final String number = intent.getStringExtra("VSirNum");
			Logger.log("INTERACTION", "VSirNum"+number);
			service.AudioMeetingKickout(number);
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.forbidsomeonespeak")){
			final String number = intent.getStringExtra("VSirNum");
			service.AudioMeetingForbidOneSpeak(number);
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.allowsomeonespeak")){
			final String number = intent.getStringExtra("VSirNum");
			service.AudioMeetingCancelForbidOneSpeak(number);
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.send")){
			String message = b.getString("AudioMeetingMessage");
			Logger.log("INTERACTION", "AudioMeetingMessage:"+message);
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        	Date d = new Date();
        	// Unlike the Office message, the audio meeting text is the nickname, a timestamp and
        	// the raw message, with no RTF wrapper.
        	final String theMessage = service.appData.account.nickname+"说:  ("+df.format(d)+")\n"
					+message;
			AudioMeetingSendThread t = new AudioMeetingSendThread(this,message,theMessage);
			t.start();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.Audio.invite")) {
			String number = null;
			String pwd = null;
			String title = null;
			String intro = null;
			String time = null;
			
			boolean isStart = b.getBoolean("IsStart");
			
			// Mirrors Video.invite, but reads the host details from AudioMeetingManager and marks
			// the invitation AUDIO.
			if(isStart){
				number = service.appData.account.accountId;
				title = AudioMeetingManager.getInstance().getTitle();
				pwd = AudioMeetingManager.getInstance().getPassword();
				time = AudioMeetingManager.getInstance().getTime();
				intro = AudioMeetingManager.getInstance().getIntro() ;
			}else{
				number = b.getString("Number");
				pwd = b.getString("Pwd");
				title = b.getString("Title");
				intro = b.getString("Introduce");
				time = b.getString("Time");
			}
			
			ArrayList<String> inviteNumbers = b.getStringArrayList("NumberList");
			
			final String inviteMessage ="#invite#"+"AUDIO"+"#"+number+"#"+title+"#"+pwd+"#"+
					time+"#"+intro+"#";

			AudioInviteThread t =  new AudioInviteThread(this,inviteNumbers,inviteMessage);
			t.start();
		}
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.bind.account")) {
	    	String account = b.getString("Account");
	    	int type = b.getInt("Type");
	    	Logger.log("INTERACTION", "bind account:" + account);
	    	Logger.log("INTERACTION", "bind type:" + type);
	    	// The account and its type go to AccountBind as they are; a missing Type reads as 0.
	    	service.AccountBind(account, type);
	    }
		else if (action.equals("com.dorrorel.android.audiomeeting.msg.query.account")) {
			service.QueryBindAccount();
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.modify.account")) {
			String oldAccount = b.getString("oldAccount");
			String newAccount = b.getString("newAccount");
			int type = b.getInt("Type");
			
			Logger.log("INTERACTION", "bind oldAccount:" + oldAccount);
	    	Logger.log("INTERACTION", "bind newAccount:" + newAccount);
	    	Logger.log("INTERACTION", "bind accounttype:" + type);
	    	
			// Modify passes the old account, the new account and the type, in that order, and
			// delete passes the account and the type.
			service.ModifyBindAccount(oldAccount, newAccount, type);
		}
		else if(action.equals("com.dorrorel.android.audiomeeting.msg.delete.account")) {
			String account = b.getString("Account");
	    	int type = b.getInt("Type");
	    	service.DeleteBindAccount(account, type);
		}
   	}
}
