/*
 * Shows the form for changing an existing task and stores the result. It reuses the task add
 * layout. onCreateView sets the inherited settings and an empty TaskModel before passing control
 * to GenericEditFragment. setData loads task types and clients into spinners that write into
 * object, selects the task's current type and client, and fills date, time, alarm and description
 * from object. edit checks the entries and writes the widgets back into object before storing it
 * through the controller's add method.
 */
package com.br.prinevio.fragment.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;

import com.br.prinevio.R;
import com.br.prinevio.adapter.ClientSpinnerAdapter;
import com.br.prinevio.adapter.TaskTypeAdapter;
import com.br.prinevio.controller.ClientController;
import com.br.prinevio.controller.TaskController;
import com.br.prinevio.controller.TaskTypeController;
import com.br.prinevio.fragment.generic.GenericEditFragment;
import com.br.prinevio.model.Client;
import com.br.prinevio.model.TaskModel;
import com.br.prinevio.model.TaskTypeModel;
import com.br.prinevio.util.CustomDatePickerDialog;
import com.br.prinevio.util.CustomTimePickerDialog;
import com.br.prinevio.util.Utils;

import java.util.Calendar;
import java.util.List;

@SuppressWarnings("ConstantConditions")
public class TaskEditFragment extends GenericEditFragment<TaskModel> {

    @SuppressWarnings("unused")
    @Bind(R.id.dueAtDate)protected EditText dueAtDate;
    /**
     * Created in setData and read by edit whenever the date field has text, so setData must come
     * first.
     */
    private CustomDatePickerDialog dueAtDateDialog;

    @SuppressWarnings("unused")
    @Bind(R.id.dueAtTime)protected EditText dueAtTime;
    private CustomTimePickerDialog dueAtTimeDialog;

    @SuppressWarnings("unused")
    @Bind(R.id.client)protected Spinner clientSpinner;
    private List<Client> clientList;

    @SuppressWarnings("unused")
    @Bind(R.id.alarm)protected CheckBox alarm;

    @SuppressWarnings("unused")
    @Bind(R.id.taskType)protected Spinner taskTypeSpinner;
    private List<TaskTypeModel> taskTypeList;

    @SuppressWarnings("unused")
    @Bind(R.id.description)protected EditText description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Same layout as the add screen, so the Butter Knife ids match for both fragments.
        layout = R.layout.fragment_task_add;
        screenTitle = getString(R.string.edit) + " " + getString(R.string.task);

        singleFragment = new TaskSingleFragment();
        addFragment = new TaskAddFragment();
        editFragment = new TaskEditFragment();

        object = new TaskModel();

        controller = new TaskController(TaskModel.class, getActivity());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean edit() {
        boolean edited = false;
        // The type and the client must both be set; otherwise the validateTask toast appears and
        // false is returned.
        if(object.getTaskType() != null && object.getClient() != null){
            if(dueAtDate.getText().toString() != null && dueAtDate.getText().toString().trim().length() > 0){
                // Rebuilds dueAt as the picker date, one space, then the picker time, but only if
                // the date field is not blank.
                object.setDueAt(dueAtDateDialog.dateFormated + " " + dueAtTimeDialog.timeFormated);
            }
            // The alarm is kept only when the task has a due time; otherwise it is saved as false.
            object.setAlarm(object.getDueAt() != null ? alarm.isChecked() : false);
            object.setDescription(description.getText().toString());
            // Stores the changed object through the same controller call the add screen uses, and
            // returns its result.
            edited = controller.add(object);
        }else{
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.validateTask), Toast.LENGTH_LONG).show();
        }
        return edited;
    }

    @Override
    protected void setData(){
        // Fresh lists on every setData; the spinner listeners below index them by position.
        taskTypeList = new TaskTypeController(TaskTypeModel.class, getActivity()).get();
        clientList = new ClientController(Client.class, getActivity()).get();

        taskTypeSpinner.setAdapter(new TaskTypeAdapter(getActivity(), taskTypeList, false));
        clientSpinner.setAdapter(new ClientSpinnerAdapter(getActivity(), clientList, false));

        taskTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The chosen row's TaskTypeModel replaces the one on object.
                object.setTaskType(taskTypeList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Moves the spinner to the task's stored type, found by comparing getId() values; it stops
        // at the first match.
        if(object.getTaskType() != null){
            for(int x = 0; x < taskTypeList.size(); x++){
                if(taskTypeList.get(x).getId() == object.getTaskType().getId()){
                    taskTypeSpinner.setSelection(x);
                    break;
                }
            }
        }


        clientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The chosen row's Client replaces the one on object.
                object.setClient(clientList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });
        if(object.getClient() != null){
            for(int x = 0; x < clientList.size(); x++){
                if(clientList.get(x).getId() == object.getClient().getId()){
                    clientSpinner.setSelection(x);
                    break;
                }
            }
        }

        // The pickers start from the task's stored dueAt. Their change callbacks are empty; edit
        // reads dateFormated and timeFormated directly.
        dueAtDateDialog = new CustomDatePickerDialog(getActivity(),
                dueAtDate,
                new CustomDatePickerDialog.OnTimeChanged() {
                    @Override
                    public void onTimeChanged(Calendar calendar) { }
                },
                object.getDueAt());

        dueAtTimeDialog = new CustomTimePickerDialog(getActivity(),
                dueAtTime,
                new CustomTimePickerDialog.OnTimeChanged() {
                    @Override
                    public void onTimeChanged(Calendar calendar) { }
                },
                object.getDueAt());

        // Utils turns the pickers' formatted values into the locale display form for the two text
        // fields.
        dueAtDate.setText(Utils.showLocaleDate(dueAtDateDialog.dateFormated));
        dueAtTime.setText(Utils.showLocaleTime(dueAtTimeDialog.timeFormated));
        // The checkbox shows the stored alarm flag, and a null description becomes an empty field.
        alarm.setChecked(object.isAlarm());
        description.setText(object.getDescription() != null ? object.getDescription() : "");
    }
}
