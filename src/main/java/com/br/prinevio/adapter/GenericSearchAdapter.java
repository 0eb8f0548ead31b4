/*
 * Starts with the filtered list and the full list as the same object; a subclass's filter is what
 * replaces list.
 */
package com.br.prinevio.adapter;

import android.app.Activity;
import android.widget.Filterable;

import java.util.List;

/**
 * Adapter whose filter narrows list to the matches, while originalList keeps every item.
 */
public abstract class GenericSearchAdapter<E> extends GenericAdapter<E> implements Filterable {

	protected List<E> originalList;

	public GenericSearchAdapter(Activity activity, List<E> list) {
		super(activity, list);
		this.originalList = list;
	}
}
