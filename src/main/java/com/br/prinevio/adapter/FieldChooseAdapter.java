/*
 * Shows FieldModel entries as single-line rows, each with the field's name and a letter image made
 * from the name's first character. A new row is inflated on every call. nameView and imageView are
 * reassigned before setLetterImage writes to imageView.
 */
package com.br.prinevio.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.br.prinevio.R;
import com.br.prinevio.model.FieldModel;
import com.br.prinevio.util.CharacterDrawable;
import com.br.prinevio.util.ColorGenerator;

import java.util.ArrayList;
import java.util.List;

public class FieldChooseAdapter extends GenericAdapter<FieldModel> {

	protected TextView nameView;
	protected ImageView imageView;
	protected int imgSize;

	protected int layout = R.layout.adapter_list_single_line;

	public FieldChooseAdapter(Activity activity, ArrayList<FieldModel> list) {
		super(activity, list);
		// imgSize is computed in the constructor so the pixel size is ready before the first
		// getView call.
		getDefaultImageSize();
	}

	public FieldChooseAdapter(Activity activity, List<FieldModel> list) {
		super(activity, list);
		getDefaultImageSize();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FieldModel object = list.get(position);
		View view = inflater.inflate(layout, parent, false);

		nameView = (TextView) view.findViewById(R.id.name);
		imageView = (ImageView) view.findViewById(R.id.image);

		nameView.setText(object.getName());

		setLetterImage(object.getName());

		return view;
	}

	public void getDefaultImageSize() {
		// Converts 50 dp to pixels for the screen's density and truncates to int, so density 3.0
		// gives 150.
		imgSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());
	}

	protected void setLetterImage(String letter) {
		// A null or empty name returns early and leaves the image as the layout set it. Otherwise
		// the upper-cased first character is drawn in an imgSize square, centred in a parent that
		// must be a RelativeLayout for these params to apply.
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
}
