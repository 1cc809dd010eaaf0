/*
 * Shifts every position of a wrapped spinner adapter by one so that a placeholder row sits at
 * position 0. Count, item, id and view calls subtract one before they reach the wrapped adapter,
 * and position 0 is answered locally. The placeholder has a null item, id -1 and is disabled, so a
 * spinner can start on it without offering it as a choice.
 */
package com.dravalio.PoolStatPro.activities.global;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a SpinnerAdapter: position 0 shows the given "nothing selected" layout,
 * the wrapped adapter's items follow from position 1.
 */
public class NothingSelectedSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

	private SpinnerAdapter adapter;
	private int nothingSelectedLayout;
	private LayoutInflater inflater;

	public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter, int nothingSelectedLayout, Context context) {
		this.adapter = adapter;
		this.nothingSelectedLayout = nothingSelectedLayout;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// The extra slot is the placeholder, so 3 wrapped items give a count of 4.
		return adapter.getCount() + 1;
	}

	public Object getItem(int position) {
		// Position 3 maps to wrapped item 2, and position 0 has no item.
		return position == 0 ? null : adapter.getItem(position - 1);
	}

	public long getItemId(int position) {
		return position == 0 ? -1 : adapter.getItemId(position - 1);
	}

	@Override
	public boolean isEnabled(int position) {
		// A disabled position cannot be picked from the drop-down, so position 0 is only the
		// spinner's initial state.
		return position != 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			return inflater.inflate(nothingSelectedLayout, parent, false);
		}
		// A recycled view may be the inflated placeholder layout rather than a wrapped row, so
		// null is passed and the wrapped adapter builds a fresh view.
		return adapter.getView(position - 1, null, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			return new View(inflater.getContext()); // the "nothing selected" row is not offered in the list
		}
		return adapter.getDropDownView(position - 1, null, parent);
	}
}
