/*
 * Lists the account's bound phones and emails in one ListView. onCreate registers
 * AccountReplyReceiver for the bind, query, delete and modify replies, then broadcasts the query.
 * refreshAccounts rebuilds the shared list from app.account and notifies the adapter. The two bind
 * views and the back button each get their own listener.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The bound phones and emails of the account.
 */
public class MyAccountActivity extends BaseActivity {

	TextView phoneBindView;

	TextView emailBindView;

	/**
	 * Handed to the adapter once, so it is always cleared and refilled in place and never
	 * replaced.
	 */
	private final List<String> accounts = new ArrayList<String>();

	private AccountListAdapter adapter;

	private AccountReplyReceiver replyReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.my_account_activity);
		replyReceiver = new AccountReplyReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.audiomeeting.msg.bind.account.reply");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.query.account.reply");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.delete.account.reply");
		filter.addAction("com.dorrorel.android.audiomeeting.msg.modify.account.reply");
		registerReceiver(replyReceiver, filter);
		sendBroadcast(new Intent("com.dorrorel.android.audiomeeting.msg.query.account"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(replyReceiver);
		super.onDestroy();
	}

	/**
	 * Shows the bound phones, then the bound emails.
	 */
	void refreshAccounts() {
		// Phones come first, then bound accounts: with two phones and one email, the email is the
		// third row.
		accounts.clear();
		accounts.addAll(app.account.bindMobiles);
		accounts.addAll(app.account.bindAccounts);
		// Needed after the in-place change, or the ListView keeps showing the old rows.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setupViews() {
		phoneBindView = (TextView) findViewById(R.id.account_bind_phone);
		emailBindView = (TextView) findViewById(R.id.account_bind_email);
		// The adapter is created here, so refreshAccounts must not run before setupViews.
		adapter = new AccountListAdapter(this, this, accounts);
		((ListView) findViewById(R.id.account_list)).setAdapter(adapter);
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		phoneBindView.setOnClickListener(new BindAccountClickListener(this));
		emailBindView.setOnClickListener(new BindEmailClickListener(this));
		findViewById(R.id.back_button).setOnClickListener(new MyAccountBackListener(this));
	}

	@Override
	public void loadData(Bundle state) {
		// Fills the list from app.account as it stands; no saved state is used.
		refreshAccounts();
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
