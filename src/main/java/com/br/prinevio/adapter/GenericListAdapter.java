/*
 * Base for searchable list adapters whose rows carry a title, a subtitle and a letter image.
 * Subclasses inflate a row and assign nameView, dataView and imageView, then call prepareView and
 * setLetterImage, which write to those shared fields, so the assignment must come first. getFilter
 * replaces the displayed list with either originalList or the output of the subclass's
 * getFilteredResults, then refreshes the views.
 */
package com.br.prinevio.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.br.prinevio.R;
import com.br.prinevio.model.gn.MyModel;
import com.br.prinevio.util.CharacterDrawable;
import com.br.prinevio.util.ColorGenerator;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericListAdapter<E> extends GenericSearchAdapter<E> {

	protected TextView nameView;
	protected TextView dataView;
	protected ImageView imageView;
	protected int imgSize;

	protected String objectName;

	protected int layout = R.layout.adapter_list_default;

	public GenericListAdapter(Activity activity, ArrayList<E> list) {
		super(activity, list);
		getDefaultImageSize();
	}

	public GenericListAdapter(Activity activity, List<E> list) {
		super(activity, list);
		getDefaultImageSize();
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public E getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Items that are not a MyModel, or whose id lookup throws, get id 0.
		long id = 0;
		try {
			id = ((MyModel) getItem(position)).getId();
		} catch (Exception e) {
		}
		return id;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				// Runs on the UI thread after filtering. It replaces only the displayed list and
				// leaves originalList untouched, so a later empty query brings every item back.
				list = (List<E>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				List<E> filteredResults;

				// An empty query skips matching and shows originalList itself.
				if (constraint.length() == 0) {
					filteredResults = originalList;
				} else {
					filteredResults = getFilteredResults(constraint);
				}

				FilterResults results = new FilterResults();
				results.values = filteredResults;

				return results;
			}
		};
		return filter;
	}

	protected abstract List<E> getFilteredResults(CharSequence constraint);

	protected void prepareView(View convertView, ViewGroup parent, String title, String subtitle) {
		set(title, subtitle);
	}

	protected void set(String title, String subTitle) {
		// String concatenation turns a null title or subtitle into the text null instead of
		// throwing.
		nameView.setText("" + title);
		dataView.setText("" + subTitle);
	}

	/**
	 * Draws the upper-cased first character of the text. Null or empty text returns early. The
	 * image's parent must be a RelativeLayout for these params, which size the image to an imgSize
	 * square and centre it.
	 */
	protected void setLetterImage(String letter) {
		if (letter == null || letter.length() == 0)
			return;

		if (letter.length() > 1) {
			letter = letter.substring(0, 1);
		}
		letter = letter.toUpperCase();

		final CharacterDrawable drawable = new CharacterDrawable(letter.toCharArray()[0], ColorGenerator.MATERIAL.getRandomColor());
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgSize, imgSize);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(params);
		imageView.setImageDrawable(drawable);
	}

	public void getDefaultImageSize() {
		// Converts 50 dp to pixels for the current screen, so density 2.0 gives 100, and the int
		// cast drops any fraction.
		imgSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());
	}

	/**
	 * Joins the non-blank arguments with ", " and then cuts the trailing separator, so ("555",
	 * null, "Rio") builds "555, Rio, " and returns "555, Rio". With no non-blank argument the
	 * result is an empty string.
	 */
	public static String getSubtitle(String... args) {
		String value = "";
		for (String arg : args) {
			value += getFormatedFieldNotNull(arg);
		}
		if (value.trim().length() > 0) {
			value = value.substring(0, value.length() - 2);
		}
		return value;
	}

	public static String getFormatedFieldNotNull(String value) {
		return value != null && value.trim().length() > 0 ? value + ", " : "";
	}
}
