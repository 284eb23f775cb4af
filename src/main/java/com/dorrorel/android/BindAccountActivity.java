/*
 * Bind-mobile screen: a number field with a country flag, an import button and a row for the
 * already bound number. PhoneNumberWatcher follows typing in numberInput, and ignoreTextChange
 * marks the code's own edits to that field. BindAccountSendListener sends the number, and
 * BindAccountReplyReceiver gets the reply. The unbind tag and a tap on the bound number both lead
 * to one UnbindTagClickListener.
 */
package com.dorrorel.android;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * Binds a mobile number to the account.
 */
public class BindAccountActivity extends BaseActivity {

	Button importButton;

	/** Set around text the code itself puts in numberInput. */
	boolean ignoreTextChange = false;

	ImageView flagView;

	EditText numberInput;

	/** Length of the "+code" prefix whose flag is shown. */
	int matchedLength = 5;

	/** Country flags, parallel to countryCodes. */
	int[] flagIcons = { R.drawable.cou_flag_86, R.drawable.cou_flag_852, R.drawable.cou_flag_853,
			R.drawable.cou_flag_886, R.drawable.cou_flag_1, R.drawable.cou_flag_44, R.drawable.cou_flag_81,
			R.drawable.cou_flag_82, R.drawable.cou_flag_49, R.drawable.cou_flag_33, R.drawable.cou_flag_61,
			R.drawable.cou_flag_65 };

	/**
	 * Read from the CountryCode resource in onCreate. Entry i must match flagIcons[i], so both
	 * lists change together.
	 */
	String[] countryCodes;

	/** The bound-mobile row: its label, the number and the row holding the unbind tag. */
	TextView mobileLabel;

	TextView mobileText;

	View mobileLayout;

	boolean mobileChanged = false;

	private BindAccountReplyReceiver replyReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before the layout is set, so the codes already exist when the views and listeners
		// are built.
		countryCodes = getResources().getStringArray(R.array.CountryCode);
		setLayoutAndInit(savedInstanceState, R.layout.bind_account_activity);
		replyReceiver = new BindAccountReplyReceiver(this);
		// BindEmailActivity registers the same reply action, so a reply reaches every bind screen
		// that is registered.
		registerReceiver(replyReceiver, new IntentFilter("com.dorrorel.android.audiomeeting.msg.bind.account.reply"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(replyReceiver);
		super.onDestroy();
	}

	@Override
	public void setupViews() {
		importButton = (Button) findViewById(R.id.bind_import);
		flagView = (ImageView) findViewById(R.id.bind_flag);
		numberInput = (EditText) findViewById(R.id.bind_number);
		mobileLabel = (TextView) findViewById(R.id.bind_mobile_label);
		mobileText = (TextView) findViewById(R.id.bind_mobile);
		mobileLayout = findViewById(R.id.bind_mobile_layout);
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		importButton.setOnClickListener(new BindAccountImportListener(this));
		numberInput.addTextChangedListener(new PhoneNumberWatcher(this));
		findViewById(R.id.bind_button).setOnClickListener(new BindAccountSendListener(this));
		// One unbind listener is shared; the bound-number text wraps it in
		// MobileEditClickListener, so both taps reach the same handler.
		UnbindTagClickListener unbind = new UnbindTagClickListener(this);
		findViewById(R.id.bind_unbind).setOnClickListener(unbind);
		mobileText.setOnClickListener(new MobileEditClickListener(unbind));
		findViewById(R.id.back_button).setOnClickListener(new BindAccountFinishListener(this));
	}

	@Override
	public void loadData(Bundle state) {
		// Shows the number already bound to the account.
		mobileText.setText(app.account.bindNumber);
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
