/*
 * Builds the long-press menu for an entry in the call-log list and shows it in a dialog titled
 * with the entry's number. Call-log rows and contact rows get the same five entries, each bound to
 * its own MenuAction. The dialog's click listener receives the same list, so the order here
 * decides which action a tapped row runs. The actions take this listener as parent to reach the
 * activity.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.CallLogEntry;
import com.dorrorel.android.util.CallLogItem;
import com.dorrorel.android.util.ContactItem;
import com.dorrorel.android.util.MenuAdapter;
import com.dorrorel.android.util.MenuEntry;

import java.util.ArrayList;
import java.util.List;

class CallLogItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CallLogActivity activity;

    CallLogItemLongClickListener(CallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up by position in activity.listView rather than through the adapter
        // view passed in.
        Object item = activity.listView.getItemAtPosition(position);
        // A missing item still returns true, so the long press is consumed with no menu shown.
        if (item == null)
            return true;
        // Items that are neither CallLogItem nor ContactItem fall through and also show nothing.
        if (item instanceof CallLogItem) {
            CallLogItem logItem = (CallLogItem) item;
            final CallLogEntry log = logItem.getEntry();
            final long logId = logItem.getId();
            MenuAdapter adapter = new MenuAdapter(activity);
            List<MenuEntry> items = new ArrayList<MenuEntry>();
            items.add(new MenuEntry(activity.getString(R.string.DialogMessageCallLogCall),
                    new CallLogCallAction(this, log)));
            items.add(new MenuEntry(activity.getString(R.string.ButtonMessage), new CallLogMessageAction(this, log)));
            boolean isContact = false;
            // A null contact map leaves isContact false; the lookup itself runs under contactLock
            // because the map is shared through the app object.
            if (activity.app.contactMap != null) {
                synchronized (activity.app.contactLock) {
                    isContact = activity.app.contactMap.containsKey(log.getNumber());
                }
            }
            // Adding is only offered for numbers that are not contacts yet
            items.add(new MenuEntry(activity.getString(R.string.DialogMessageCallLogAdd),
                    new CallLogAddContactAction(this, log),
                    activity.app.account != null && activity.app.account.accountId != null && !isContact));
            items.add(new MenuEntry(activity.getString(R.string.ListDeleteLog), new DeleteLogAction(this, logId)));
            items.add(new MenuEntry(activity.getString(R.string.ButtonBack), new CallLogBackAction(this)));
            adapter.setItems(items);
            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.DialogTitleCallLog, log.getNumber()))
                    .setAdapter(adapter, new CallLogMenuClickListener(this, items)).show();
        } else if (item instanceof ContactItem) {
            final ContactItem contact = (ContactItem) item;
            MenuAdapter adapter = new MenuAdapter(activity);
            List<MenuEntry> items = new ArrayList<MenuEntry>();
            items.add(new MenuEntry(activity.getString(R.string.DialogMessageCallLogCall),
                    new ContactCallAction(this, contact)));
            items.add(new MenuEntry(activity.getString(R.string.ButtonMessage), new ContactMessageAction(this, contact)));
            // For contact rows, the add and delete entries are built with that flag set to false,
            // unlike the computed flag on the call-log add entry.
            items.add(new MenuEntry(activity.getString(R.string.DialogMessageCallLogAdd),
                    new ContactAddAction(this), false));
            items.add(new MenuEntry(activity.getString(R.string.ListDeleteLog), new ContactDeleteAction(this), false));
            items.add(new MenuEntry(activity.getString(R.string.ButtonBack), new ContactBackAction(this)));
            adapter.setItems(items);
            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.DialogTitleCallLog, contact.getNumber()))
                    .setAdapter(adapter, new ContactMenuClickListener(this, items)).show();
        }
        // Returning true consumes the long press, so the list does not also fire a normal item
        // click.
        return true;
    }
}
