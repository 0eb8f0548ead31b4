/*
 * Spinner adapter for task types, with an optional add-new row, that labels every task type by its
 * name in both the dropdown and the closed spinner.
 */
package com.br.prinevio.adapter;

import android.content.Context;

import com.br.prinevio.model.TaskTypeModel;

import java.util.List;

public class TaskTypeAdapter extends GenericSingleSpinnerAdapter<TaskTypeModel> {

	public TaskTypeAdapter(Context context, List<TaskTypeModel> objects, boolean addNew) {
		super(context, objects, addNew);
	}

	@Override
	public String getDropDownValue(TaskTypeModel taskType) {
		return taskType.getName();
	}

	@Override
	public String getSelectedValue(TaskTypeModel item) {
		return item.getName();
	}
}
