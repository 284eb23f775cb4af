/*
 * Form for starting a multicast: a name view, a number field, and an options panel whose server
 * spinner holds the login address. startMulticast validates the fields and broadcasts the
 * multicast.start action. MulticastRoomInfoReceiver is registered for the room-info action, and
 * loadData copies roomInfo into the name and number fields once it is set.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * Starts a multicast room with the typed number (nothing asks for the room info before a start; the
 * 124/20 reply to the start fills name and number); the options panel picks the server or a typed
 * address.
 */
public class MulticastStartActivity extends BaseActivity {

	boolean expanded;
	TextView expandButton;
	ScaleAnimation scaleAnimation;
	TranslateAnimation translateAnimation;
	View expandContent;
	EditText numberEdit;
	CompoundButton customNumberCheck;
	EditText customNumberEdit;
	String selectedServer;
	String[] serverNames;
	String[] roomInfo;
	TextView nameView;
	View startButton;
	View closeButton;
	Spinner serverSpinner;
	private MulticastRoomInfoReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Filled before setLayoutAndInit; with no login address the spinner offers a single empty
		// entry.
		serverNames = new String[] { app.loginIp != null ? app.loginIp : "" };
		// The first and only entry is the default choice until the spinner's listener changes it.
		selectedServer = serverNames[0];
		setLayoutAndInit(savedInstanceState, R.layout.multicast_start_activity);

		receiver = new MulticastRoomInfoReceiver(this);
		registerReceiver(receiver, new IntentFilter("com.dorrorel.android.audiomeeting.msg.Office.roominfo"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Asks the service to start the multicast; an empty number or address is refused with a notice.
	 */
	void startMulticast(String name, String number, String destAddr) {
		// Only the number and address are checked, so a start with an empty name is still sent.
		if (number.length() == 0 || destAddr.length() == 0) {
			new AlertDialog.Builder(this).setTitle(R.string.DialogTitleInfo)
					.setMessage(R.string.DialogMessageMulticastIncomplete)
					.setPositiveButton(R.string.DialogButtonOK, new DialogDismissListener(this)).show();
			return;
		}
		Intent intent = new Intent("com.dorrorel.android.audiomeeting.msg.multicast.start");
		intent.putExtra("Title", name);
		// The number travels under the Pwd key and destAddr under Server.
		intent.putExtra("Pwd", number);
		intent.putExtra("Server", destAddr);
		// Introduce carries the name view's current text, not the name parameter.
		intent.putExtra("Introduce", nameView.getText().toString());
		sendBroadcast(intent);
	}

	@Override
	public void setupViews() {
		expandButton = (TextView) findViewById(R.id.multicast_expand);
		expandContent = findViewById(R.id.multicast_options);
		nameView = (TextView) findViewById(R.id.multicast_name);
		numberEdit = (EditText) findViewById(R.id.multicast_number);
		customNumberCheck = (CompoundButton) findViewById(R.id.multicast_custom_check);
		customNumberEdit = (EditText) findViewById(R.id.multicast_custom);
		serverSpinner = (Spinner) findViewById(R.id.multicast_server);
		startButton = findViewById(R.id.multicast_start);
		closeButton = findViewById(R.id.multicast_close);
	}

	@Override
	public void bindViews() {
		ArrayAdapter<String> servers = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, serverNames);
		servers.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		serverSpinner.setAdapter(servers);
		// Drawable and panel visibility both follow expanded, which starts false, so the panel is
		// hidden at first.
		expandButton.setCompoundDrawablesWithIntrinsicBounds(expanded ? R.drawable.expander_ic_maximized
				: R.drawable.expander_ic_minimized, 0, 0, 0);
		expandContent.setVisibility(expanded ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setupListeners() {
		expandButton.setOnClickListener(new MulticastExpandListener(this));
		startButton.setOnClickListener(new MulticastStartListener(this));
		closeButton.setOnClickListener(new MulticastFinishListener(this));
		serverSpinner.setOnItemSelectedListener(new MulticastItemSelectListener(this));
	}

	@Override
	public void loadData(Bundle state) {
		// roomInfo stays null until something sets it, so on first creation the fields keep their
		// layout text; index 0 is the name and index 1 the number.
		if (roomInfo != null) {
			nameView.setText(roomInfo[0]);
			numberEdit.setText(roomInfo[1]);
		}
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
