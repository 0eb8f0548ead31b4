/*
 * Shows the form for creating a task and saves it. onCreateView fills the inherited settings
 * (layout, title, the three task screens, an empty TaskModel and a TaskController) and then hands
 * over to GenericAddFragment. setData loads task types and clients into two spinners whose
 * selection listeners write straight into the shared object, and it builds the date and time
 * pickers. add then reads those pickers and the other widgets into the same object and stores it.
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
import com.br.prinevio.fragment.generic.GenericAddFragment;
import com.br.prinevio.model.Client;
import com.br.prinevio.model.TaskModel;
import com.br.prinevio.model.TaskTypeModel;
import com.br.prinevio.util.CustomDatePickerDialog;
import com.br.prinevio.util.CustomTimePickerDialog;
import com.br.prinevio.util.Utils;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

@SuppressWarnings("ConstantConditions")
public class TaskAddFragment extends GenericAddFragment<TaskModel> {

    @SuppressWarnings("unused")
    @Bind(R.id.dueAtDate)protected EditText dueAtDate;
    /**
     * Built in setData; add reads its dateFormated whenever the date field has text, so setData
     * has to have run before add.
     */
    private CustomDatePickerDialog dueAtDateDialog;

    @SuppressWarnings("unused")
    @Bind(R.id.dueAtTime)protected EditText dueAtTime;
    private CustomTimePickerDialog dueAtTimeDialog;

    @SuppressWarnings("unused")
    @Bind(R.id.client)protected Spinner clientSpinner;
    /**
     * Holds the same entries, in the same order, as the client spinner's adapter, so a spinner
     * position indexes this list directly.
     */
    private List<Client> clientList;

    @SuppressWarnings("unused")
    @Bind(R.id.alarm)protected CheckBox alarm;

    @SuppressWarnings("unused")
    @Bind(R.id.taskType)protected Spinner taskTypeSpinner;
    /**
     * Backs the task type spinner's adapter, so a spinner position is an index into this list.
     */
    private List<TaskTypeModel> taskTypeList;

    @SuppressWarnings("unused")
    @Bind(R.id.description)protected EditText description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layout = R.layout.fragment_task_add;
        screenTitle = getString(R.string.add) + " " + getString(R.string.task);

        // New instances of the task single, add and edit screens go into inherited fields; the add
        // entry is a fresh TaskAddFragment, not this one.
        singleFragment = new TaskSingleFragment();
        addFragment = new TaskAddFragment();
        editFragment = new TaskEditFragment();

        // Starts empty; setData and the spinner listeners fill it in before add stores it.
        object = new TaskModel();

        controller = new TaskController(TaskModel.class, getActivity());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean add(){
        boolean added = false;
        // A task needs both a type and a client. If either is missing, the validateTask toast
        // appears and false is returned without storing anything.
        if(object.getTaskType() != null && object.getClient() != null){
            // A blank date field leaves dueAt as it already is on object.
            if(dueAtDate.getText().toString() != null && dueAtDate.getText().toString().trim().length() > 0){
                // Joins the two pickers' formatted values with one space, so date text D and time
                // text T give "D T".
                object.setDueAt(dueAtDateDialog.dateFormated + " " + dueAtTimeDialog.timeFormated);
            }
            // Without a due date the alarm is stored as false, whatever the checkbox shows.
            object.setAlarm(object.getDueAt() != null ? alarm.isChecked() : false);
            object.setDescription(description.getText().toString());
            // The result is the controller's own result, so a store that fails also makes add
            // return false.
            added = controller.add(object);
        }else{
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.validateTask), Toast.LENGTH_LONG).show();
        }
        return added;
    }

    @Override
    protected void setData(){
        // A client passed as JSON under the "client" argument is set on object in advance. If
        // parsing throws, the stack trace is printed and no client is set.
        if(Utils.hasArgument(getArguments(), "client")){
            try{
                object.setClient(new Gson().fromJson(getArguments().getString("client"), Client.class));
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        // Both lists are read from the controllers each time setData runs, and the spinner
        // adapters below are built from these same lists.
        taskTypeList = new TaskTypeController(TaskTypeModel.class, getActivity()).get();
        clientList = new ClientController(Client.class, getActivity()).get();

        taskTypeSpinner.setAdapter(new TaskTypeAdapter(getActivity(), taskTypeList, false));
        clientSpinner.setAdapter(new ClientSpinnerAdapter(getActivity(), clientList, false));

        taskTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Each selection replaces the task type on object, and add checks that value
                // before storing.
                object.setTaskType(taskTypeList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // If object already has a type, this finds the row whose getId() matches and selects it.
        // With no match, the spinner keeps its current row.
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
                // Each selection replaces the client on object.
                object.setClient(clientList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });
        // Selects the row for the client passed as an argument, matched by getId().
        if(object.getClient() != null){
            for(int x = 0; x < clientList.size(); x++){
                if(clientList.get(x).getId() == object.getClient().getId()){
                    clientSpinner.setSelection(x);
                    break;
                }
            }
        }

        // Both pickers are tied to their EditText and start from object.getDueAt(). Their change
        // callbacks do nothing because add reads the formatted values only when saving.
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

        // A null description shows as an empty field.
        description.setText(object.getDescription() != null ? object.getDescription() : "");

        // With no clients, no client can be chosen and add will refuse the task, so the user is
        // told to add a client first.
        if(clientList.size() == 0){
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.pleaseAddClientBeforeTask), Toast.LENGTH_LONG).show();
        }
    }
}
