/*
 * Invitation screen. setupViews finds the text and the close button, and setupListeners makes
 * close finish the activity. loadData formats the intent extras into the TextViewInvite string.
 */
package com.dorrorel.android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * Shows a received meeting invitation; the text stays empty when the message was not one.
 */
public class InviteActivity extends BaseActivity {

	TextView inviteText;
	View closeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.invite_activity);
	}

	@Override
	public void setupViews() {
		inviteText = (TextView) findViewById(R.id.invite_text);
		closeButton = findViewById(R.id.invite_close);
	}

	@Override
	public void bindViews() {
	}

	@Override
	public void setupListeners() {
		closeButton.setOnClickListener(new InviteCloseListener(this));
	}

	@Override
	public void loadData(Bundle state) {
		Bundle b = getIntent().getExtras();
		// The "Type" key marks an invitation. With no extras, or without that key, the text keeps
		// what the layout gives it.
		if (b != null && b.containsKey("Type")) {
			// The six extras go in the order the format arguments expect. Bundle.getString gives
			// null for any of them that is missing.
			inviteText.setText(getString(R.string.TextViewInvite, b.getString("Type"),
					b.getString("Number"), b.getString("Title"), b.getString("Pwd"),
					b.getString("Time"), b.getString("Introduce")));
		}
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
