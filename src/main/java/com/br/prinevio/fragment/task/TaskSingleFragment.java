/*
 * Shows one task as an info card. onCreateView sets the layout, title, the three task screens and
 * a TaskController before handing over to GenericSingleFragment. setData turns the task's type,
 * client, description, due time and alarm into five labelled rows and gives them to infoCard.
 */
package com.br.prinevio.fragment.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.br.prinevio.R;
import com.br.prinevio.controller.TaskController;
import com.br.prinevio.fragment.generic.GenericSingleFragment;
import com.br.prinevio.model.TaskModel;
import com.br.prinevio.util.Utils;
import com.br.prinevio.view.CardWithHeaderView;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class TaskSingleFragment extends GenericSingleFragment<TaskModel> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layout = R.layout.fragment_single;
        screenTitle = getString(R.string.task);

        singleFragment = new TaskSingleFragment();
        addFragment = new TaskAddFragment();
        editFragment = new TaskEditFragment();

        controller = new TaskController(TaskModel.class, getActivity());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setData(){
        // Prepending "" turns each value into a String; the type and client must both be set on
        // object.
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.type), "" + object.getTaskType().getName()));
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.client), "" + object.getClient().getName()));
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.description), "" + object.getDescription()));
        // dueAt is turned into a String first and then formatted for the locale by Utils.
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.due_at), Utils.showLocaleDateTime("" + object.getDueAt())));
        // The alarm row shows the yes or no string resource, not the raw boolean.
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.set_alarm), getString(object.isAlarm() ? R.string.yes : R.string.no)));

        // Puts the five rows into the card under the info title, with null as the last argument.
        infoCard.setValues(getString(R.string.info), valuesMap, null);
    }

}
