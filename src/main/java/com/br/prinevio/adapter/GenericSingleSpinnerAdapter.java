/*
 * Spinner adapter that labels items through the SpinnerValue hooks and can append one add-new row
 * after the real items. getCount counts that row, and getCustomView recognises it because its
 * position equals the list size, so getItem is never called for it. The dropdown and the closed
 * spinner both take their text from getSelectedValue and differ only in layout.
 */
package com.br.prinevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.br.prinevio.R;

import java.util.List;

public abstract class GenericSingleSpinnerAdapter<E> extends ArrayAdapter<E> implements SpinnerValue<E> {

	protected Context mContext;
	protected List<E> mObjects;
	protected int choosePhrase;
	protected boolean addNew;

	protected SpinnerValue<E> spinnerValue;

	public GenericSingleSpinnerAdapter(Context context, List<E> objects, boolean addNew) {
		super(context, R.layout.adapter_spinner, objects);
		this.mContext = context;
		this.mObjects = objects;
		this.addNew = addNew;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent, 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent, 2);
	}

	public View getCustomView(int position, View convertView, ViewGroup parent, int type) {

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView row = (TextView) inflater.inflate(type == 1 ? R.layout.adapter_spinner : R.layout.adapter_spinner_selected, parent, false);

		// With 3 items and addNew set, getCount is 4 and position 3 shows the add_new string.
		row.setText(addNew && position == mObjects.size() ? mContext.getString(R.string.add_new) : getSelectedValue(getItem(position)));

		return row;
	}

	@Override
	public String getDropDownValue(E item) {
		return "";
	}

	@Override
	public String getSelectedValue(E item) {
		// Unless a subclass overrides it, this falls back to getDropDownValue, whose default is an
		// empty string.
		return getDropDownValue(item);
	}

	@Override
	public int getCount() {
		return addNew ? super.getCount() + 1 : super.getCount();
	}
}
