/*
 * Turns a list of RecordType entries into rows for an AdapterView, one text row per entry that
 * shows its name. The row layout's root must be a TextView, because getView casts the whole row to
 * one.
 */
package com.brinotia.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.feed.R;
import com.brinotia.feed.model.RecordType;

import java.util.List;

/**
 * Shows each record type's name; the row layout is a single TextView.
 */
public class RecordTypeAdapter extends BaseAdapter {
	private Context context;
	private List<RecordType> types;

	public RecordTypeAdapter(Context context, List<RecordType> types) {
		this.context = context;
		this.types = types;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so an entry's id changes whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and only a missing row is inflated. Passing false
		// gives the new row the parent's layout params without adding it to the parent.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_select_record_type, parent, false);
		}
		((TextView) convertView).setText(types.get(position).getName());
		return convertView;
	}
}
