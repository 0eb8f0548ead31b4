/*
 * Lists all tasks. onCreateView sets the layout, titles and delete message, creates the three task
 * screens and a TaskController, loads every task, and runs addDefault on the task types before
 * handing over to GenericListFragment. Each item's title is its task type's name, and TaskAdapter
 * draws the rows.
 */
package com.br.prinevio.fragment.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.br.prinevio.R;
import com.br.prinevio.adapter.GenericSearchAdapter;
import com.br.prinevio.adapter.TaskAdapter;
import com.br.prinevio.controller.TaskController;
import com.br.prinevio.controller.TaskTypeController;
import com.br.prinevio.fragment.generic.GenericListFragment;
import com.br.prinevio.model.TaskModel;
import com.br.prinevio.model.TaskTypeModel;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class TaskListFragment extends GenericListFragment<TaskModel> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layout = R.layout.fragment_list;
        screenTitle = getString(R.string.tasks);
        // The two strings are joined with no space between them.
        deletePhrase = getString(R.string.task) + getString(R.string.delete_success);

        singleFragment = new TaskSingleFragment();
        addFragment = new TaskAddFragment();
        editFragment = new TaskEditFragment();

        controller = new TaskController(TaskModel.class, getActivity());
        // The whole task list is read once here, before the superclass runs.
        list = controller.get();
        searchText = getString(R.string.search) + " " + getString(R.string.tasks);

        // addDefault on the task type controller runs each time this view is created.
        new TaskTypeController(TaskTypeModel.class, getActivity()).addDefault();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected String getObjectNameTitle(TaskModel object) {
        // Needs the task's type to be set, because its name becomes the title.
        return object.getTaskType().getName();
    }

    @Override
    protected GenericSearchAdapter getAdapter() {
        // The new TaskAdapter is kept in the inherited field and also returned.
        adapter = new TaskAdapter(getActivity(), list);
        return adapter;
    }

}
