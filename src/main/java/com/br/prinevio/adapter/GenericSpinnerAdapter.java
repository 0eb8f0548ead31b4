/*
 * Spinner adapter that labels each item with its toString() text. Open dropdown rows use the
 * adapter_spinner layout and the closed spinner uses adapter_spinner_selected. Both inflate a new
 * TextView on every call instead of reusing convertView.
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

public class GenericSpinnerAdapter<T> extends ArrayAdapter<T> {

	private Context mContext;
	private List<T> mObjects;
	private String title;

	public GenericSpinnerAdapter(Context context, List<T> objects) {
		super(context, R.layout.adapter_spinner, objects);
		this.mContext = context;
		this.mObjects = objects;
	}

	public GenericSpinnerAdapter(Context context, List<T> objects, String title) {
		super(context, R.layout.adapter_spinner, objects);
		this.mContext = context;
		this.mObjects = objects;
		this.title = title;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated view is cast to TextView, so the layout's root must be one.
		TextView row = (TextView) inflater.inflate(R.layout.adapter_spinner, parent, false);

		row.setText(mObjects.get(position).toString());
		return row;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getCustomView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView row = (TextView) inflater.inflate(R.layout.adapter_spinner_selected, parent, false);
		// Items are read from mObjects by position, so the position must fall within that list's
		// size.
		row.setText(mObjects.get(position).toString());
		return row;
	}
}
