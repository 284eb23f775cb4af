/*
 * Loads the fast-dial targets from the properties store on create, shows them in a list with an
 * input form, and rewrites the store after every add or remove by its two listeners. The store
 * holds a count plus three keys per entry, numbered from 0, so loadTargets and saveTargets must
 * agree on that key layout. targets is the single in-memory list that the listeners change and
 * that saveTargets writes out and pushes back into the adapter.
 */
package com.dorrorel.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.AccountItem;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.PropsStore;
import com.dorrorel.android.util.TargetListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Editor of the fast-dial monitor targets (target, password, camera), saved in TV2TEL.props.
 * A tap on an entry removes it.
 */
public class FastMonitorSettingsActivity extends BaseActivity {

	/**
	 * Raw List of AccountItem. The listeners change it directly, and every change must be followed
	 * by saveTargets to reach both the store and the adapter.
	 */
	List targets;
	TargetListAdapter targetAdapter;
	ListView targetList;
	EditText targetEdit;
	EditText passwordEdit;
	Spinner cameraSpinner;
	View addButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before setLayoutAndInit, so targets is set before the views are bound.
		targets = loadTargets(this);
		setLayoutAndInit(savedInstanceState, R.layout.fast_monitor_settings_activity);
	}

	/**
	 * Reads FastMonitorCount entries. A missing target key gives a null target, a missing password
	 * gives an empty string and a missing camera gives 0. A non-numeric count or camera makes
	 * parseInt throw NumberFormatException. Example: a count of 2 reads Target0, Pwd0 and Camera0,
	 * then Target1, Pwd1 and Camera1.
	 */
	static List loadTargets(Context context) {
		Properties p = PropsStore.load(context, "TV2TEL.props");
		List list = new ArrayList();
		int count = Integer.parseInt(p.getProperty("FastMonitorCount", "0"));
		for (int i = 0; i < count; i++) {
			list.add(new AccountItem(p.getProperty("FastMonitorTarget" + i),
					p.getProperty("FastMonitorPwd" + i, ""),
					Integer.parseInt(p.getProperty("FastMonitorCamera" + i, "0"))));
		}
		return list;
	}

	void saveTargets() {
		// The current store is loaded first, so keys outside the FastMonitor set are kept when it
		// is saved.
		Properties p = PropsStore.load(this, "TV2TEL.props");
		int old = Integer.parseInt(p.getProperty("FastMonitorCount", "0"));
		// Keys beyond the new size are removed so a shorter list leaves no stale entries. Example:
		// an old count of 3 with a list of 2 removes only index 2's three keys, then rewrites
		// indexes 0 and 1.
		for (int i = targets.size(); i < old; i++) {
			p.remove("FastMonitorTarget" + i);
			p.remove("FastMonitorPwd" + i);
			p.remove("FastMonitorCamera" + i);
		}
		for (int i = 0; i < targets.size(); i++) {
			AccountItem item = (AccountItem) targets.get(i);
			p.setProperty("FastMonitorTarget" + i, item.getTarget());
			p.setProperty("FastMonitorPwd" + i, item.getPassword());
			p.setProperty("FastMonitorCamera" + i, String.valueOf(item.getCamera()));
		}
		// The count is written last and always matches the indexes just written.
		p.setProperty("FastMonitorCount", String.valueOf(targets.size()));
		PropsStore.save(this, p, "TV2TEL.props");
		// Refreshes the on-screen list from the same in-memory list that was just saved.
		targetAdapter.setItems(targets);
	}

	@Override
	public void setupViews() {
		targetList = (ListView) findViewById(R.id.fast_targets);
		targetEdit = (EditText) findViewById(R.id.fast_target);
		passwordEdit = (EditText) findViewById(R.id.fast_password);
		cameraSpinner = (Spinner) findViewById(R.id.fast_camera);
		addButton = findViewById(R.id.fast_add);
	}

	@Override
	public void bindViews() {
		targetAdapter = new TargetListAdapter(this);
		targetAdapter.setItems(targets);
		targetList.setAdapter(targetAdapter);
		// The spinner position is stored as the camera number, so the label numbered 1 is saved as
		// 0 and the label numbered 2 as 1.
		ArrayAdapter<String> cameras = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, new String[] {
						getString(R.string.TextCamera, 1), getString(R.string.TextCamera, 2) });
		cameras.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cameraSpinner.setAdapter(cameras);
	}

	@Override
	public void setupListeners() {
		// Both listeners get this activity and work on its package-visible fields and saveTargets.
		addButton.setOnClickListener(new FastTargetAddListener(this));
		targetList.setOnItemClickListener(new FastTargetRemoveListener(this));
	}

	/**
	 * Nothing to restore, because onCreate rereads the targets from the store.
	 */
	@Override
	public void loadData(Bundle state) {
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
