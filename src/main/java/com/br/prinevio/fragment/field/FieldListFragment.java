/*
 * Lists the stored FieldModel entries in a card and lets the user add, edit or delete them.
 * onCreateView loads the list from LocalDbImplement, hands it to a FieldChooseAdapter shown in
 * infoCard, and wires a header add button and a row click. A row click opens a dialog whose
 * choices lead to editField or deleteItem. editField asks MenuActivity for another screen with the
 * field id. deleteItem confirms, then removes the entry from storage and from the in-memory list
 * before refreshing the adapter.
 */
package com.br.prinevio.fragment.field;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.br.prinevio.R;
import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.adapter.FieldChooseAdapter;
import com.br.prinevio.adapter.GenericAdapter;
import com.br.prinevio.dao.webservice.local.LocalDbImplement;
import com.br.prinevio.model.FieldModel;
import com.br.prinevio.view.CardWithListAndHeaderView;

import java.util.ArrayList;
import java.util.List;

public class FieldListFragment extends Fragment {
    private View rootView;
    LocalDbImplement<FieldModel> fieldModelLocalDbImplement;
    private CardWithListAndHeaderView infoCard;

    /**
     * Options menu inflated by onCreateOptionsMenu, replacing whatever the menu held before.
     */
    private int menuXml = R.menu.main;
    private GenericAdapter adapter;
    private FieldModel object;
    private List<FieldModel> list;
    private List<String> TextViewsArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_client_fields, container,
                false);
        setHasOptionsMenu(true);
        ((MenuActivity) getActivity()).getSupportActionBar().setTitle(
                getString(R.string.choose_fields));

        fieldModelLocalDbImplement = new LocalDbImplement<>(getActivity());
        // getDefaultList is called twice here. A null result becomes an empty list, so the adapter
        // and list.remove get a list rather than null.
        list = fieldModelLocalDbImplement.getDefaultList(FieldModel.class) != null ? fieldModelLocalDbImplement.getDefaultList(FieldModel.class) : new ArrayList<FieldModel>();

        infoCard = (CardWithListAndHeaderView) rootView
                .findViewById(R.id.infoCard);

        adapter = new FieldChooseAdapter(getActivity(), list);

        infoCard.setValues(adapter, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long rowId) {

                // position is used as an index into list, so the adapter's rows must follow list's
                // order.
                final FieldModel object = list.get(position);

                String[] options = {getString(R.string.edit),
                        getString(R.string.delete),};

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setTitle(getString(R.string.options)).setItems(options,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // which is the index into options: 0 is edit, 1 is delete, and any
                                // other value does nothing.
                                switch (which) {

                                    case 0:
                                        // The id is cast to int because editField takes an int.
                                        editField((int) object.getId());
                                        break;
                                    case 1:
                                        deleteItem(object);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                builder.create().show();
            }
        }, null);

        // The header's add button opens the add screen through addListener.
        infoCard.setHeader(getString(R.string.fields), null,  getString(R.string.add), addListener);

        ((MenuActivity) getActivity()).getSupportActionBar()
                .setDisplayHomeAsUpEnabled(true);

        return rootView;
    }

    private View.OnClickListener addListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ((MenuActivity) getActivity()).selectItem(8, 0, null);
        }
    };

    private void editField(final int id) {
        ((MenuActivity) getActivity()).selectItem(9, id, null);

    }

    private void deleteItem(final FieldModel object) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Only the positive button acts. The cancel button shares this listener and
                    // falls through the switch.
                    case DialogInterface.BUTTON_POSITIVE:

                        new LocalDbImplement<>(getActivity()).removeFromList(object, FieldModel.class, FieldModel.class.getSimpleName());
                        // object is the instance taken from list, so removing it drops that row.
                        // Storage is updated first, then the in-memory list, and then the adapter
                        // is told to redraw.
                        list.remove(object);
                        adapter.notifyDataSetChanged();

                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.delete) + " ?").setPositiveButton(getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getString(R.string.cancel), dialogClickListener).show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first keeps items from earlier screens out of this menu.
        menu.clear();

        inflater.inflate(menuXml, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
