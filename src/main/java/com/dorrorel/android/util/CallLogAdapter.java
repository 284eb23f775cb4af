/*
 * List adapter for call history rows of two kinds: app call records with a CallNumber, and
 * ContactItem entries typed with Android call-log constants. setData stores the two source lists
 * and runs the filter from getFilter; getCount and getItem read only displayItems, which is not
 * assigned in this class but is package-private, as are the sources, for that filter, which
 * receives this adapter. getView reuses row views through a holder, colors the action buttons by
 * the global skin, fills icon and text by item kind, and attaches listeners that broadcast a call
 * request for the row's number.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

//
// Filterable adapter for the call log list; items are CallLogRecord or ContactItem entries.
//
public class CallLogAdapter extends BaseAdapter implements Filterable {
		
    /**
     * App call records from the last setData; this list is emptied when setData receives a
     * different list.
     */
    List callRecords;
    
    /**
     * Second source list passed with setData.
     */
    List contacts;
    
    /**
     * Rows currently shown; null counts as empty, giving a count of 0 and null items.
     */
    List displayItems;
    
    Context context;
    
    private LayoutInflater inflater;
    
    /**
     * Only ever true, since the class has no setter, so the action buttons are always shown.
     */
    private boolean showActions = true;
    
    /**
     * Only stored and reported; getView does not read it.
     */
    private boolean editable;
    
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    private Filter filterInstance;
    
    /**
     * Month-day plus 24-hour time with no year, shared by all rows and adapters.
     */
    private final static DateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
    
    /**
     * Source of the skin index and the name lookup maps with their locks.
     */
    private GlobalData app;

	public CallLogAdapter(Context context) {
		this.context = context;
        inflater = LayoutInflater.from(context);
        app = (GlobalData)context.getApplicationContext();
	}
    
	public void setData(List callRecords, List contacts) {
		// The old list is emptied only when a different list object arrives, so passing the same
		// list again keeps its contents; the caller's previous list is cleared in place.
		if (this.callRecords != null && this.callRecords != callRecords) this.callRecords.clear();
		this.callRecords = callRecords;
		this.contacts = contacts;
		// Filtering with null rebuilds the rows from the new data; Android filters publish their
		// results later on the UI thread, not within this call.
		getFilter().filter(null);
	}
	
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	public boolean isEditable() {
		return editable;
	}

	public boolean isFiltering() {
		// False before the filter exists; otherwise the filter decides.
		return filterInstance != null && ((CallLogFilter) filterInstance).isFiltering();
	}

    @Override
    public int getCount() {
        return displayItems == null ? 0 : displayItems.size();
    }
    
    @Override
    public Filter getFilter() {
        if (filterInstance == null) {
        	filterInstance = new CallLogFilter(this);
        }
        return filterInstance;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end or missing data gives null instead of an exception.
        return displayItems != null && displayItems.size() > position ? displayItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // New rows are inflated once and their child views cached in the tag; recycled rows reuse
        // that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.calllog_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.duration = (TextView) convertView.findViewById(R.id.duration);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            holder.videoButton = (ImageView) convertView.findViewById(R.id.video);
            holder.callButton = (ImageView) convertView.findViewById(R.id.call);
            convertView.setTag(holder);
        } else {
            // 使用 ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Button backgrounds are set on every bind because a recycled row may carry another
        // skin's; a skin index outside 0 to 3 keeps whatever the row had.
        if (app.skinIndex == 0) {
	        holder.videoButton.setBackgroundResource(R.drawable.calllog_item_background_old);
	        holder.callButton.setBackgroundResource(R.drawable.calllog_item_background_old);
        } else if (app.skinIndex == 1) {
	        holder.videoButton.setBackgroundResource(R.drawable.calllog_item_background_gray);
	        holder.callButton.setBackgroundResource(R.drawable.calllog_item_background_gray);
        } else if (app.skinIndex == 2) {
	        holder.videoButton.setBackgroundResource(R.drawable.calllog_item_background_pink);
	        holder.callButton.setBackgroundResource(R.drawable.calllog_item_background_pink);
        } else if (app.skinIndex == 3) {
	        holder.videoButton.setBackgroundResource(android.R.drawable.list_selector_background);
	        holder.callButton.setBackgroundResource(android.R.drawable.list_selector_background);
        }

        Object item = getItem(position);
        if (item instanceof CallLogRecord) {

            CallNumber number = ((CallLogRecord)item).getCallNumber();
            if (number != null) {
                // Incoming with zero duration counts as missed: IN with duration 0 gives the
                // missed icon, IN with 45 gives incoming, and any other direction gives outgoing.
                int icon = R.drawable.missed;
                if (number.getDirection() == CallDirection.IN) {
                    icon = number.getDuration() == 0 ? R.drawable.missed : R.drawable.incoming;
                } else {
                    icon = R.drawable.outgoing;
                }
                holder.icon.setImageResource(icon);
                holder.number.setText(AccountUtils.formatText(number.getNumber()));
                holder.date.setText(timeFormat.format(number.getDate()));
                holder.duration.setText(AccountUtils.formatDuration(number.getDuration()));
                holder.videoButton.setImageResource(R.drawable.video);
                holder.callButton.setImageResource(R.drawable.call);

                // The name comes first from the contact map under its lock; if no entry is found,
                // the comment is blanked and the phone contact map is tried under its own lock, so
                // a recycled row never keeps an older name.
                ContactEntry entry = null;
                if (app.contactMap != null) {
                	synchronized (app.contactLock) {
                		entry = app.contactMap.get(number.getNumber());
                	}
                }

                if (entry != null) {
                	holder.comment.setText(entry.getDetail().getName());
                } else {
                	holder.comment.setText("");
                    if (app.contactItemMap != null) {
                        PhoneContact contact = null;
                    	synchronized (app.contactItemLock) {
                    		contact = app.contactItemMap.get(number.getNumber());
                    	}
                        if (contact != null) {
                            holder.comment.setText(contact.getName());
                        }
                    }
                }
                
                // Listeners are recreated on every bind so that a recycled row's buttons act on
                // the number it now shows.
                if (showActions) {
                    holder.videoButton.setVisibility(View.VISIBLE);
                    holder.callButton.setVisibility(View.VISIBLE);
                	holder.videoButton.setOnClickListener(new CallLogCallListener(CallLogAdapter.this, number));
                	holder.callButton.setOnClickListener(new CallLogAudioCallListener(CallLogAdapter.this, number));
                } else {
                    holder.videoButton.setVisibility(View.GONE);
                    holder.callButton.setVisibility(View.GONE);
                }
            }
        } else if (item instanceof ContactItem) {

            ContactItem contact = (ContactItem)item;
            if (contact != null) {
                int icon = R.drawable.missed;
                // Incoming and outgoing types get the platform icons; every other type value shows
                // the missed icon.
                if (contact.getType() == CallLog.Calls.INCOMING_TYPE) {
                	icon = android.R.drawable.sym_call_incoming;
                } else if (contact.getType() == CallLog.Calls.OUTGOING_TYPE) {
	                icon = android.R.drawable.sym_call_outgoing;
                } else {
	                icon = android.R.drawable.sym_call_missed;
                }
                holder.icon.setImageResource(icon);
                holder.number.setText(AccountUtils.formatText(contact.getNumber()));
                holder.date.setText(timeFormat.format(contact.getDate()));
                holder.duration.setText(AccountUtils.formatDuration(contact.getDuration()));
                holder.videoButton.setImageResource(R.drawable.video);
                holder.callButton.setImageResource(R.drawable.call);

            	holder.comment.setText(contact.getComment());

                if (showActions) {
                    holder.videoButton.setVisibility(View.VISIBLE);
                    holder.callButton.setVisibility(View.VISIBLE);
                	// Same buttons as for records, but these listeners receive the whole
                	// ContactItem.
                	holder.videoButton.setOnClickListener(new CallLogItemListener(CallLogAdapter.this, contact));
                	holder.callButton.setOnClickListener(new CallLogItemAudioListener(CallLogAdapter.this, contact));
                } else {
                    holder.videoButton.setVisibility(View.GONE);
                    holder.callButton.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }
}
