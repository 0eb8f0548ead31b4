/*
 * Supplies BaseAdapter's count, item and id from a list held by reference, not copied; subclasses
 * supply the row views.
 */
package com.br.prinevio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: rows come from list, inflated with the activity's inflater.
 */
public abstract class GenericAdapter<E> extends BaseAdapter {

	protected Activity activity;
	protected List<E> list;
	protected LayoutInflater inflater;

	public GenericAdapter(Activity activity, List<E> list) {
		this.activity = activity;
		this.list = list;
		this.inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public E getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Unless a subclass overrides it, the id a list view reports for a click is the row
		// position, not a model id.
		return position;
	}
}
