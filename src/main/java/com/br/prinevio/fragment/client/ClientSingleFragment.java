/*
 * Shows one client. It configures the generic single-item screen with the client layout,
 * controller and related fragments. It then fills an info card with the fixed client fields plus
 * any custom fields, and fills a task card with the client's tasks. Custom field names are taken
 * from the stored default field list when ids match, so the card shows those names. Card rows and
 * buttons hand off to listeners that share the client as text, place a call, open an email
 * chooser, show the address on a map, or open the task add and task detail screens through
 * MenuActivity.
 */
package com.br.prinevio.fragment.client;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;

import com.br.prinevio.R;
import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.adapter.TaskAdapter;
import com.br.prinevio.controller.ClientController;
import com.br.prinevio.controller.TaskController;
import com.br.prinevio.dao.webservice.local.LocalDbImplement;
import com.br.prinevio.fragment.MainFragment;
import com.br.prinevio.fragment.generic.GenericSingleFragment;
import com.br.prinevio.fragment.task.TaskAddFragment;
import com.br.prinevio.fragment.task.TaskSingleFragment;
import com.br.prinevio.model.Client;
import com.br.prinevio.model.FieldModel;
import com.br.prinevio.model.TaskModel;
import com.br.prinevio.view.CardWithHeaderView;
import com.br.prinevio.view.CardWithListAndHeaderView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClientSingleFragment extends GenericSingleFragment<Client> {
    /**
     * Tasks for the shown client, reloaded each time setData runs.
     */
    private List<TaskModel> taskList;
    @Bind(R.id.tasksCard)
    CardWithListAndHeaderView tasksCard;

    View.OnClickListener exportListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Headers for the nine fixed values added below, in the same order, so index i pairs
            // each header with its value.
            String[] clienteDetailsHeadArray = {
                    "id",
                    getString(R.string.name),
                    getString(R.string.phone),
                    getString(R.string.email),
                    getString(R.string.document),
                    getString(R.string.city),
                    getString(R.string.address),
                    getString(R.string.company),
                    getString(R.string.other),
            };
            List<String> clienteDetailsHead = new ArrayList<String>(Arrays.asList(clienteDetailsHeadArray));
            List<String> clienteDetails = new ArrayList<String>();
            // The id is narrowed to int before it is turned into text.
            clienteDetails.add(MainFragment.replaceNull(Integer.toString((int) object.getId())));
            clienteDetails.add(MainFragment.replaceNull(object.getName()));
            clienteDetails.add(MainFragment.replaceNull(object.getTel()));
            clienteDetails.add(MainFragment.replaceNull(object.getEmail()));
            clienteDetails.add(MainFragment.replaceNull(object.getCPF()));
            clienteDetails.add(MainFragment.replaceNull(object.getCity()));
            clienteDetails.add(MainFragment.replaceNull(object.getAddress()));
            clienteDetails.add(MainFragment.replaceNull(object.getCompany()));
            clienteDetails.add(MainFragment.replaceNull(object.getOtherInfo()));

            // Custom fields are appended after the nine fixed entries, so the header list and the
            // value list stay the same length. A client without a field list has none to add.
            if (object.getFieldModels() != null) {
                for (FieldModel field : object.getFieldModels()) {
                    clienteDetailsHead.add(field.getName());
                    clienteDetails.add(MainFragment.replaceNull(field.getValue()));
                }
            }
            String shareClient = "";
            for (int i = 0; i < clienteDetailsHead.size(); i++) {
                // Values that are empty after trimming are skipped, so a blank field leaves no
                // header line behind.
                if (clienteDetails.get(i).trim().length() > 0) {
                    shareClient += clienteDetailsHead.get(i) + " " + clienteDetails.get(i) + "\n \n";
                }
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, shareClient);

            // The chooser lists the apps that accept ACTION_SEND with text/plain.
            startActivity(Intent.createChooser(share, getString(R.string.share_customer)));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These are assigned before super.onCreateView runs, so they are already set for any use
        // the base class makes of them while creating the view.
        layout = R.layout.fragment_client_single;
        screenTitle = getString(R.string.client);
        singleFragment = new ClientSingleFragment();
        addFragment = new ClientAddFragment();
        editFragment = new ClientEditFragment();
        controller = new ClientController(Client.class, getActivity());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setData() {
        //Data
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.name), "" + object.getName()));
        // Only the phone, email and address rows get click listeners; the other rows are plain
        // text.
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.phone), "" + object.getTel(), callListener));
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.email), object.getEmail(), sendEmailListener));
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.address), object.getAddress(), getDirectionsListener));
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.city), "" + object.getCity()));
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.company), "" + object.getCompany()));
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.other), object.getOtherInfo()));

        //CustomFields
        if (object.getFieldModels() != null && object.getFieldModels().size() > 0) {
            List<FieldModel> fields;
            // The stored default list is used only to look up names; a null result becomes an
            // empty list, and then every client field keeps its own name.
            LocalDbImplement localDbImplement = new LocalDbImplement(getActivity());
            fields = localDbImplement.getDefaultList(FieldModel.class);
            if (fields == null) {
                fields = new ArrayList<>();
            }

            // Renames each client field after the default field with the same id. Example: a
            // client field with id 3 named Old and a default field with id 3 named Birthday give a
            // row labeled Birthday. Fields with no matching id keep their name.
            for (FieldModel objectField : object.getFieldModels()) {
                for (int x = 0; x < fields.size(); x++) {
                    FieldModel defaultField = fields.get(x);
                    if (defaultField.getId() == objectField.getId()) {
                        objectField.setName(defaultField.getName());
                    }
                }
            }

            for (FieldModel f : object.getFieldModels()) {
                valuesMap.add(new CardWithHeaderView.CardValuesHolder(f.getName(), f.getValue()));
            }
        }

        infoCard.setValues(getString(R.string.info), valuesMap, null);
        infoCard.setButton(getString(R.string.export), exportListener);

        //Tasks
        taskList = new TaskController(TaskModel.class, getActivity()).getByClient(object);
        tasksCard.setHeader(getString(R.string.tasks), null, getString(R.string.add), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                // The whole client is passed as JSON under the key client to the task add screen.
                b.putString("client", new Gson().toJson(object));
                ((MenuActivity) getActivity()).replaceFragment(new TaskAddFragment(), b, true);
            }
        });

        tasksCard.setValues(new TaskAdapter(getActivity(), taskList), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle b = new Bundle();
                // The item id from the click is passed under the key id to the task detail screen.
                b.putLong("id", id);
                ((MenuActivity) getActivity()).replaceFragment(new TaskSingleFragment(), b, true);
            }
        }, null);
    }

    private View.OnClickListener sendEmailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap does nothing when the client has no email.
            if (object.getEmail() != null && object.getEmail().length() > 0) {
                sendEmail(object.getEmail());
            }
        }
    };

    private View.OnClickListener getDirectionsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Spaces become plus signs in the geo query. Example: the address Rua A 10 gives
            // geo:0,0?q=Rua+A+10, and the search text, not the zero coordinates, picks the place.
            String uri = "geo:0,0?q=" + object.getAddress().replace(" ", "+");
            showMapIntent(Uri.parse(uri));
        }
    };

    private View.OnClickListener callListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The call is placed only when a number exists and the device reports telephony
            // support; otherwise the tap has no effect.
            if (object.getTel() != null && object.getTel().length() > 0 && getActivity().getApplicationContext().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                call(object.getTel());
            }
        }
    };

    private void showMapIntent(Uri geoLocation) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(geoLocation);
        // The map opens only if some installed app can handle the geo URI, so startActivity is not
        // called when nothing can handle it.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void sendEmail(String to) {
        // SENDTO with a mailto URI limits the chooser to apps that handle email addresses; the
        // address is the scheme-specific part.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", to, null));

        startActivity(Intent.createChooser(intent, "Send email..."));
    }

    public void call(String clientNumber) {
        // ACTION_CALL places the call directly instead of opening the dialer, which on Android
        // needs the CALL_PHONE permission.
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + clientNumber));
        startActivity(callIntent);
    }
}
