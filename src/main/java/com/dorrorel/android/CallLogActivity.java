/*
 * Builds the call log screen from two sources: CallLogStore records for the signed-in account and
 * rows of the phone's call-log provider. Both go together to CallLogAdapter.setData. loadData
 * calls reloadLogs, which reads the optional Contact extra each time. A dialog with video and
 * audio call buttons is built once in setupViews. Item clicks, long clicks and those buttons each
 * get their own listener, and CallLogReceiver gets the call-end, hangup, dial-reply, log-call and
 * status actions.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallLogAdapter;
import com.dorrorel.android.util.CallLogRecord;
import com.dorrorel.android.util.CallLogStore;
import com.dorrorel.android.util.ContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The call log: the account's own calls, then the phone's calls. The "Contact" extra limits
 * both to one number.
 */
public class CallLogActivity extends BaseActivity {

	String selectedNumber;

	Dialog callDialog;

	ListView listView;

	CallLogAdapter logAdapter;

	private Button homeButton;

	private Button clearButton;

	private Button videoCallButton;

	private Button audioCallButton;

	private CallLogReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.calllog_activity);

		receiver = new CallLogReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.audiomeeting.msg.talk.end");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.talk.hangup");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.dial.reply");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.calllog.call");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.status.update");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.status.update.phone");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void setupViews() {
		listView = (ListView) findViewById(R.id.calllog_list);
		homeButton = (Button) findViewById(R.id.calllog_home);
		clearButton = (Button) findViewById(R.id.calllog_clear);

		// The two call buttons are made in code and stacked vertically as the dialog's whole view;
		// the dialog is created here but not shown.
		videoCallButton = new Button(this);
		videoCallButton.setText(R.string.ButtonVideoCall);
		audioCallButton = new Button(this);
		audioCallButton.setText(R.string.ButtonAudioCall);
		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.VERTICAL);
		buttons.addView(videoCallButton);
		buttons.addView(audioCallButton);
		callDialog = new AlertDialog.Builder(this).setView(buttons).create();
	}

	@Override
	public void bindViews() {
		// The adapter is made only once, so a repeated bindViews reuses it instead of discarding
		// its data.
		if (logAdapter == null) {
			logAdapter = new CallLogAdapter(this);
		}
		listView.setAdapter(logAdapter);
	}

	@Override
	public void setupListeners() {
		homeButton.setOnClickListener(new CallLogHomeListener(this));
		clearButton.setOnClickListener(new ClearLogClickListener(this));
		listView.setOnItemClickListener(new CallLogItemClickListener(this));
		listView.setOnItemLongClickListener(new CallLogItemLongClickListener(this));
		videoCallButton.setOnClickListener(new CallLogCallListener(this));
		audioCallButton.setOnClickListener(new CallLogCallAudioListener(this));
	}

	@Override
	public void loadData(Bundle state) {
		reloadLogs();
	}

	@Override
	public Bundle getStateBundle() {
		// Returns an empty bundle rather than null.
		return new Bundle();
	}

	/**
	 * Reads the account's calls from CallLogStore and the phone's calls, and hands both to
	 * the list.
	 */
	void reloadLogs() {
		String contact = getIntent().getStringExtra("Contact");
		List<CallLogRecord> records = null;
		// With no account or no account id, the own records stay null and only the phone's calls
		// reach the adapter.
		if (app.account != null && app.account.accountId != null) {
			if (contact == null) {
				records = CallLogStore.loadLogs(this, app.account.accountId);
			} else {
				records = CallLogStore.loadContactLogs(this, app.account.accountId, contact);
			}
		}
		logAdapter.setData(records, loadPhoneLogs(contact));
	}

	private List<ContactItem> loadPhoneLogs(String contact) {
		List<ContactItem> items = new ArrayList<ContactItem>();
		Cursor c;
		try {
			// Number, type, date, duration and cached name are asked for in that order, and the
			// loop reads them by index 0 to 4. With a contact the number must match exactly, so
			// the same number written another way, with or without a country prefix, is not found.
			c = getContentResolver().query(CallLog.Calls.CONTENT_URI,
					new String[] { CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE,
							CallLog.Calls.DURATION, CallLog.Calls.CACHED_NAME },
					contact == null ? null : CallLog.Calls.NUMBER + " = ?",
					contact == null ? null : new String[] { contact },
					CallLog.Calls.DEFAULT_SORT_ORDER);
		} catch (SecurityException e) {
			// the phone's call log may not be read: show the account's calls only
			return items;
		}
		// A null cursor counts as an empty phone log.
		if (c == null)
			return items;
		try {
			while (c.moveToNext()) {
				// Rows are kept in the provider's default sort order.
				items.add(new ContactItem(c.getString(0), c.getInt(1), c.getLong(2), c.getInt(3), c.getString(4)));
			}
		} finally {
			// Closed in finally, so a failing row read still releases the cursor.
			c.close();
		}
		return items;
	}

	/**
	 * Hands the number to the phone's dialer.
	 */
	void dialByPhone(String number) {
		// ACTION_DIAL only fills in the dialer and the user still starts the call, so no call
		// permission is needed.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
}
