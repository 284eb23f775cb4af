/*
 * Login form that sends the typed user id, password and network index through
 * SimpleLoginClickListener and waits for the reply on SimpleLoginReplyReceiver, registered from
 * onCreate to onDestroy. The sent values are kept in fields so that the reply handler saves
 * exactly what was sent, not what the form holds by then. saveLogin is static and is also used
 * after a registration; openHome goes to MainActivity on success. getStateBundle and loadData keep
 * the user id and the network across recreation, never the password.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

/**
 * The login form: user id, password and network.
 */
public class SimpleLoginActivity extends BaseActivity {

	EditText userIdEdit;

	EditText passwordEdit;

	Spinner networkSpinner;

	private View loginButton;

	/** What the last login sent, saved once it succeeds. */
	String sentUserId;

	String sentPassword;

	int sentNetwork;

	private SimpleLoginReplyReceiver replyReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.simple_login_activity);
		replyReceiver = new SimpleLoginReplyReceiver(this);
		registerReceiver(replyReceiver, new IntentFilter("com.dorrorel.android.audiomeeting.msg.login.reply"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(replyReceiver);
		super.onDestroy();
	}

	/**
	 * Keeps the credentials where the service reads them for the next automatic login.
	 */
	static void saveLogin(BaseActivity activity, String userId, String password, int network) {
		// The fields in app are set first so the running service sees them at once; the props file
		// keeps them for later launches. Loading before saving keeps other keys such as
		// Orientation.
		activity.app.savedUserId = userId;
		activity.app.savedPassword = password;
		activity.app.savedNetwork = network;
		Properties props = PropsStore.load(activity, "TV2TEL.props");
		props.setProperty("UserId", userId);
		props.setProperty("Password", password);
		props.setProperty("Network", String.valueOf(network));
		PropsStore.save(activity, props, "TV2TEL.props");
	}

	void openHome() {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP removes screens above an existing MainActivity, and finish closes this form as
		// well.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
		finish();
	}

	@Override
	public void setupViews() {
		userIdEdit = (EditText) findViewById(R.id.login_user_id);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		networkSpinner = (Spinner) findViewById(R.id.login_network);
		loginButton = findViewById(R.id.login_button);
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		loginButton.setOnClickListener(new SimpleLoginClickListener(this));
	}

	@Override
	public void loadData(Bundle state) {
		// A restored state takes priority over the saved credentials; after recreation, the typed
		// id and the chosen network come back.
		if (state != null) {
			userIdEdit.setText(state.getString("UserId"));
			networkSpinner.setSelection(state.getInt("Network"));
		} else {
			if (app.savedUserId != null) {
				userIdEdit.setText(app.savedUserId);
			}
			// The saved index is checked against the spinner size, so an index past the list, for
			// example 3 with three entries, is ignored.
			if (app.savedNetwork < networkSpinner.getCount()) {
				networkSpinner.setSelection(app.savedNetwork);
			}
		}
	}

	@Override
	public Bundle getStateBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("UserId", userIdEdit.getText().toString());
		bundle.putInt("Network", networkSpinner.getSelectedItemPosition());
		return bundle;
	}
}
