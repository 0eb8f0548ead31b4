/*
 * Stores task types through JsonController and seeds a default set when none exist.
 */
package com.br.prinevio.controller;

import android.content.Context;

import com.br.prinevio.R;
import com.br.prinevio.model.TaskTypeModel;

public class TaskTypeController extends JsonController<TaskTypeModel> {
    public TaskTypeController(final Class<TaskTypeModel> type, final Context context) {
        super(type, context);

    }

    /**
     * Seeds five localized names only when the store is empty, so later calls do nothing. Each
     * goes through add, which assigns a generated id when the new model's id is 0.
     */
    public void addDefault() {
        if (get().size() == 0) {
            final String[] taskTypeNames = {context.getString(R.string.visit), context.getString(R.string.callAction), context.getString(R.string.meeting), context.getString(R.string.lunch), context.getString(R.string.others)};
            for (final String taskTypeName : taskTypeNames) {
                final TaskTypeModel taskTypeModel = new TaskTypeModel();
                taskTypeModel.setName(taskTypeName);
                add(taskTypeModel);
            }
        }
    }
}
