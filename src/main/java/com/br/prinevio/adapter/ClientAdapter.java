/*
 * Presents Client records as list rows and narrows them by typed search text. Each row shows the
 * client's name as title, a comma-joined subtitle of phone, company and city, and a letter image
 * from the name, using helpers inherited from GenericListAdapter. getFilteredResults is the
 * matching step that the inherited Filter calls for non-empty queries: it scans originalList and
 * returns a new list.
 */
package com.br.prinevio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.prinevio.R;
import com.br.prinevio.model.Client;
import com.br.prinevio.model.FieldModel;

import java.util.ArrayList;
import java.util.List;

public class ClientAdapter extends GenericListAdapter<Client> {

	public ClientAdapter(Activity activity, List<Client> list) {
		super(activity, list);
	}

	public ClientAdapter(Activity activity, ArrayList<Client> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Client object = list.get(position);
		// A new row is inflated on every call and convertView is not reused. The shared view
		// fields are therefore reassigned here before prepareView and setLetterImage write to
		// them.
		final View view = inflater.inflate(layout, parent, false);
		nameView = (TextView) view.findViewById(R.id.name);
		dataView = (TextView) view.findViewById(R.id.data);
		imageView = (ImageView) view.findViewById(R.id.image);
		prepareView(view, parent, object.getName(), getSubtitle(object.getTel(), object.getCompany(), object.getCity()));
		setLetterImage(object.getName());
		return view;
	}
	
	@Override
	protected List<Client> getFilteredResults(CharSequence constraint) {

		List<Client> filteredResults = new ArrayList<Client>();
		// The query is lower-cased once and compared against lower-cased field values, which makes
		// the match case-insensitive.
		if (constraint != null && constraint.length() > 0)
			constraint = constraint.toString().toLowerCase();
		try {
			for (Client object : originalList) {
				try {
					// A client is added at most once, because the first matching field adds it and
					// continue moves on. Email must equal the whole query, while every other field
					// matches as a substring.
					if (object.getName().toLowerCase().contains(constraint)) {
						filteredResults.add(object);
						continue;
					} else if (object.getEmail() != null && object.getEmail().toLowerCase().equals(constraint)) {
						filteredResults.add(object);
						continue;
					} else if (object.getCompany() != null && object.getCompany().toLowerCase().contains(constraint)) {
						filteredResults.add(object);
						continue;
					} else if (object.getCity() != null && object.getCity().toLowerCase().contains(constraint)) {
						filteredResults.add(object);
						continue;
					} else if (object.getCPF() != null && object.getCPF().toLowerCase().contains(constraint)) {
						filteredResults.add(object);
						continue;
					} else if (object.getTel() != null && object.getTel().toLowerCase().contains(constraint)) {
						filteredResults.add(object);
						continue;
					} else if (object.getAddress() != null && object.getAddress().toLowerCase().contains(constraint)) {
						filteredResults.add(object);
						continue;
					} else if (object.getOtherInfo() != null && object.getOtherInfo().toLowerCase().contains(constraint)) {
						filteredResults.add(object);
						continue;
					} else if (object.getFieldModels() != null && object.getFieldModels().size() > 0) {
						// Custom field values are searched last, and break stops at the first
						// matching value so the client is not added twice.
						for (FieldModel f : object.getFieldModels()) {
							if (f.getValue() != null && f.getValue().toLowerCase().contains(constraint)) {
								filteredResults.add(object);
								break;
							}
						}
					}
				} catch (Exception ex) {
					// When the checks for one client throw, for instance on a null name, the
					// exception is printed and only that client is left out. The loop keeps going.
					ex.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filteredResults;
	}

	@Override
	public long getItemId(int position) {
		// Returns the client's own id, where the base version would give 0 when its MyModel cast
		// fails.
		return getItem(position).getId();
	}
}
