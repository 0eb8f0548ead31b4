/*
 * Presents TaskModel entries as three-line rows and filters them by search text. The row's title
 * is the description, or the task type's name when the description is absent. The subtitle is the
 * client's name, the third line the due date, and the letter image comes from the same title. An
 * alarm icon appears on the right for tasks with an alarm set.
 */
package com.br.prinevio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.prinevio.R;
import com.br.prinevio.dao.webservice.volley.SmarterLogMAKER;
import com.br.prinevio.model.TaskModel;
import com.br.prinevio.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends GenericListAdapter<TaskModel> {

	private TextView dataView2;
	private ImageView rightImage;

	public TaskAdapter(Activity activity, List<TaskModel> list) {
		super(activity, list);
		// Assigned after super(...) so that it replaces the default layout set by the
		// GenericListAdapter field initializer.
		layout = R.layout.adapter_list_three_items;
	}

	public TaskAdapter(Activity activity, ArrayList<TaskModel> list) {
		super(activity, list);
		layout = R.layout.adapter_list_three_items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskModel object = list.get(position);
		final View view = inflater.inflate(layout, parent, false);
		nameView = (TextView) view.findViewById(R.id.name);
		dataView = (TextView) view.findViewById(R.id.data);
		dataView2 = (TextView) view.findViewById(R.id.data2);
		imageView = (ImageView) view.findViewById(R.id.image);
		rightImage = (ImageView) view.findViewById(R.id.rightImage);

		// The same description-or-type choice is made again below for the letter image, so the two
		// expressions must be changed together to stay in step.
		prepareView(
				view,
				parent,
				Utils.fieldNotNull(object.getDescription()) ? object.getDescription() : object.getTaskType().getName(),
				object.getClient().getName());

		dataView2.setText(Utils.showLocaleDateTime(object.getDueAt()));

		// The icon is only ever switched on here. Rows without an alarm keep whatever visibility
		// the freshly inflated layout gives rightImage.
		if (object.isAlarm()) {
			rightImage.setImageResource(R.drawable.ic_alarm);
			rightImage.setVisibility(View.VISIBLE);
		}
		SmarterLogMAKER.w("object id " + object.getId());

		setLetterImage(Utils.fieldNotNull(object.getDescription()) ? object.getDescription() : object.getTaskType().getName());
		return view;
	}

	@Override
	protected List<TaskModel> getFilteredResults(CharSequence constraint) {
		List<TaskModel> filteredResults = new ArrayList<TaskModel>();
		if (constraint != null && constraint.length() > 0)
			constraint = constraint.toString().toLowerCase();
		try {
			for (TaskModel object : originalList) {
				try {
                    // The description, the task type name and the due date string are checked in
                    // order, each only when present, and continue prevents a second add.
                    if (object.getDescription() != null && object.getDescription().toLowerCase().contains(constraint)) {
                        filteredResults.add(object);
                        continue;
                    } else if (object.getTaskType() != null && object.getTaskType().getName() != null && object.getTaskType().getName().toLowerCase().contains(constraint)) {
                        filteredResults.add(object);
                        continue;
                    } else if (object.getDueAt() != null && object.getDueAt().toLowerCase().contains(constraint)) {
                        filteredResults.add(object);
                    }
                } catch (Exception ex) {
                    // A task whose checks throw is printed and left out while the loop continues.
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
		// Returns the task's id directly instead of using the base class's MyModel cast.
		return getItem(position).getId();
	}
}
