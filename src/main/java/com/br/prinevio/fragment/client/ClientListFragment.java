/*
 * Lists all clients from the controller on top of the generic list fragment, sorted by name
 * without regard to case. onCreateView loads the list and screen settings before the parent builds
 * the view. setData replaces the adapter with a sorted ClientAdapter and adds a long-press menu to
 * edit, delete or call the pressed client. A call is only started when the client has a non-empty
 * phone.
 */
package com.br.prinevio.fragment.client;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.br.prinevio.R;
import com.br.prinevio.adapter.ClientAdapter;
import com.br.prinevio.adapter.GenericSearchAdapter;
import com.br.prinevio.controller.ClientController;
import com.br.prinevio.fragment.generic.GenericListFragment;
import com.br.prinevio.model.Client;

import java.util.Collections;
import java.util.Comparator;

@SuppressWarnings("ALL")
public class ClientListFragment extends GenericListFragment<Client> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = R.layout.fragment_list;
        screenTitle = getString(R.string.clients);
        deletePhrase = getString(R.string.client) + getString(R.string.delete_success);
        singleFragment = new ClientSingleFragment();
        addFragment = new ClientAddFragment();
        editFragment = new ClientEditFragment();
        controller = new ClientController(Client.class, getActivity());
        // The list is loaded before the parent view setup, and setData sorts this same list in
        // place.
        list = controller.get();
        searchText = getString(R.string.search) + " " + getString(R.string.clients);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected GenericSearchAdapter getAdapter() {
        // The adapter is also kept in the field, since the long-press handler reads rows from it.
        adapter = new ClientAdapter(getActivity(), list);
        return adapter;
    }

    @Override
    protected String getObjectNameTitle(Client object) {
        return object.getName();
    }

    @Override
    protected void setData() {
        super.setData();

        try {
            Collections.sort(list, new Comparator<Client>() {
                @Override
                public int compare(Client lhs, Client rhs) {
                    // Lower-casing both names gives a case-insensitive order. For example, "ana"
                    // sorts before "Bruno", although plain compareTo puts 'B' before 'a'. A null
                    // name throws here and sends control to the catch.
                    return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                }
            });
            adapter = new ClientAdapter(getActivity(), list);
            listView.setAdapter(adapter);
            listView.setExpanded(true);

        } catch (Exception e) {
            // If sorting or adapter setup fails, the list is reloaded unsorted and no new adapter
            // is set here.
            list = controller.get();
        }

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, final long id) {
                // position indexes the adapter's rows, which the search box may have filtered.
                final Client object = (Client) adapter.getItem(position);
                String options[] = {getString(R.string.edit), getString(R.string.delete), getString(R.string.call)};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.options))
                        .setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the chosen option's index in options: 0 is edit, 1 is
                                // delete and 2 is call. Edit and delete get the row id narrowed to
                                // int, while call uses the client taken from the adapter.
                                switch (which) {
                                    case 0:
                                        edit((int) id);
                                        break;
                                    case 1:
                                        delete((int) id);
                                        break;
                                    case 2:
                                        callClient(object.getTel());
                                        break;
                                }
                            }
                        });
                builder.create().show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    private void callClient(String clientNumber) {
        // A null or empty phone shows a short toast instead of dialing.
        if (clientNumber != null && clientNumber.length() > 0) {
            call(clientNumber);
        } else
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_tell_to_call), Toast.LENGTH_SHORT).show();
    }

    public void call(String clientNumber) {
        // ACTION_CALL places the call directly rather than opening the dialer, which Android only
        // allows when the app holds the CALL_PHONE permission.
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + clientNumber));
        startActivity(callIntent);
    }

}
