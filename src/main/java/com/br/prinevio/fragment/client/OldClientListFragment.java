/*
 * Shows every stored client in a searchable list sorted by name, and passes user actions on a
 * client to the host activity. onCreateView loads the clients through ClientController, sorts them
 * without regard to case, and gives them to ClientAdapter. It then wires the tap, long-press and
 * search handlers. A tap opens the client; a long press offers edit, delete or call; typing
 * filters the adapter. Navigation casts the host to MenuActivity and calls selectItem with an
 * index and a client id, so the fragment must be hosted by that activity.
 */
package com.br.prinevio.fragment.client;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.Toast;

import com.br.prinevio.R;
import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.adapter.ClientAdapter;
import com.br.prinevio.controller.ClientController;
import com.br.prinevio.model.Client;
import com.br.prinevio.util.ExpandableHeightListView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OldClientListFragment extends Fragment{

    /**
     * Filtered by the search box and built over the same list object that the long-click handler
     * indexes by position.
     */
    private ClientAdapter adapter;
    private ExpandableHeightListView listView;
    /**
     * Created in onCreateView and used again by deleteItem, which loads one client and removes it.
     */
    ClientController clientController;
    private EditText searchView;
    /**
     * Sorted client list shared by the adapter and the long-click handler. If sorting fails, it is
     * replaced rather than sorted again.
     */
    private List<Client> list;
    private TableLayout table;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);

        table = (TableLayout)rootView.findViewById(R.id.tableClient);
        setHasOptionsMenu(true);

        searchView = (EditText) rootView.findViewById(R.id.search);
        listView = (ExpandableHeightListView) rootView.findViewById(R.id.listView);
        clientController = new ClientController(Client.class, getActivity());
        ((MenuActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.list_client));
        // Loaded once per view creation, so the list reflects storage only as of when the view was
        // built.
        list = clientController.get();
        try {
            // Compares lower-cased names, so "bob" sorts before "Carl". A plain compareTo would
            // put "Carl" first, because uppercase letters have lower character codes.
            Collections.sort(list, new Comparator<Client>() {
                @Override
                public int compare(Client f1, Client f2) {
                    return f1.getName().toLowerCase().
                            compareTo(f2.getName().toLowerCase());
                }
            });
        }catch (Exception e)
        {
            // A null name makes toLowerCase throw, so sorting is given up and a freshly loaded,
            // unsorted list is shown instead.
            list = clientController.get();
        }

        adapter = new ClientAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setExpanded(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row id reported by the adapter, not the row position, identifies the client.
                // It is narrowed from long to int.
                seeSingleClient((int) id);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, final long id) {
                // The client at this position is captured for the call option, while edit and
                // delete are driven by the row id.
                final Client object = list.get(position);
                final String[] options = new String[]{getString(R.string.edit), getString(R.string.delete), getString(R.string.call)};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.options))
                        .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the chosen entry in options, so the order of that
                        // array must match these cases.
                        switch(which){
                            case 0:
                                editClient((int) id);
                                break;
                            case 1:
                                deleteItem((int) id);
                                break;
                            case 2:
                                callClient(object.getTel());
                                break;
                        }
                    }
                });
                builder.create().show();
                return true;
            }
        });

        // Registered before the "term" argument is applied below, so the setText call there also
        // runs this filter.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on the whole current text rather than on the changed range. Clearing the
                // box passes an empty string to the adapter's filter.
                adapter.getFilter().filter(searchView.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // An optional "term" argument fills in the search box, so the list opens already filtered.
        Bundle args = getArguments();
        if(args!=null)
        {
            String term = getArguments().getString("term");
            if (term!=null)
            {
                searchView.setText(term);
            }
        }

        ((MenuActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return rootView;
    }

    /**
     * Hands index 6 and the client id to the host activity's selectItem for navigation.
     */
    private void seeSingleClient(int idClient) {

        ((MenuActivity)getActivity()).selectItem(6, idClient, null);

    }

    /**
     * Hands index 7 and the client id to the host activity's selectItem.
     */
    private void editClient(int idClient) {

        ((MenuActivity)getActivity()).selectItem(7, idClient, null);

    }

    private void callClient(String clientNumber)
    {
        // A null or empty number only shows a short toast, and nothing is dialed.
        if (clientNumber != null && clientNumber.length() > 0) {
            call(clientNumber);
        } else {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_tell_to_call),Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteItem(final int idClient)
    {
        // Fetched once, before the dialog opens; this same instance is passed to remove when the
        // user confirms.
        final Client cliente = clientController.get(idClient);
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        // If remove returns false, the dialog simply closes with no message. On
                        // success a toast is shown and selectItem(2, 0, null) is called.
                        if (clientController.remove(cliente))
                        {
                            Toast.makeText(getActivity(), getString(R.string.clientDeleted), Toast.LENGTH_LONG).show();

                            ((MenuActivity)getActivity()).selectItem(2, 0, null);
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The message is the delete label followed directly by the name and " ?", with no space
        // inserted between label and name.
        builder.setMessage(getString(R.string.delete)+cliente.getName()+ " ?").setPositiveButton(getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getString(R.string.cancel), dialogClickListener).show();
    }

    public void call(String clientNumber) {

        // ACTION_CALL places the call directly instead of opening the dialer, which Android allows
        // only with the CALL_PHONE permission.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:"+clientNumber));
        startActivity(callIntent);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the activity or by earlier fragments, so only this fragment's list
        // menu shows.
        menu.clear();
        inflater.inflate(R.menu.list, menu);
    }

    public boolean onOptionsItemSelected (MenuItem item) {
        boolean flag = false;
        switch (item.getItemId()){

            // Hands index 1 and id 0 to selectItem and reports the item as handled.
            case R.id.add:
                ((MenuActivity)getActivity()).selectItem(1, 0, null);

                flag = true;
                break;

            case android.R.id.home:
                getActivity().onBackPressed();

            default:
                // Items not matched above get the base class result, which is returned as is.
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }
}
