/*
 * Shows one client, chosen by the int "idClient" argument, as a card of labelled rows, and offers
 * actions on that client. onCreateView loads the client through ClientController and fills a
 * CardWithHeaderView with fixed rows plus the client's custom fields. The names of those custom
 * fields are first refreshed from the stored default FieldModel list. Tapping the phone, email or
 * address row starts a call, an email chooser or a map app. The card's export button shares the
 * non-empty details as plain text. The options menu either edits the client through
 * MenuActivity.selectItem or deletes it after confirmation, then swaps ClientListFragment into the
 * frame. Every handler reads the object field set in onCreateView, so none may run before the view
 * is created.
 */
package com.br.prinevio.fragment.client;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.br.prinevio.R;
import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.controller.ClientController;
import com.br.prinevio.dao.webservice.local.LocalDbImplement;
import com.br.prinevio.fragment.MainFragment;
import com.br.prinevio.model.Client;
import com.br.prinevio.model.FieldModel;
import com.br.prinevio.view.CardWithHeaderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OldClientSingleFragment extends Fragment {

    /**
     * The displayed client, loaded in onCreateView and read by every listener and menu action.
     */
    private Client object;
    private ClientController clientController;
    private CardWithHeaderView infoCard;
    private List<String> TextViewsArray;
    private View rootView;
    /**
     * Menu resource inflated by onCreateOptionsMenu; the edit menu unless changed.
     */
    private int menuXml = R.menu.edit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_single, container, false);
        setHasOptionsMenu(true);

        // Arguments must be present, since getArguments is used without a null check. A missing
        // key makes Bundle.getInt return 0.
        int idClient = getArguments().getInt("idClient");

        clientController = new ClientController(Client.class, getActivity());
        object = clientController.get(idClient);
        ((MenuActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.client));
        infoCard = (CardWithHeaderView) rootView.findViewById(R.id.infoCard);
        List<CardWithHeaderView.CardValuesHolder> valuesMap = new ArrayList<>();
        // Row order here is the order shown on the card; only phone, email and address get click
        // listeners.
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.name),""+object.getName()));
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.phone),""+object.getTel(),callListener));
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.email),object.getEmail(), sendEmailListener));
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.address),object.getAddress(), getDirectionsListener));
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.city),""+object.getCity()));
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.company),""+object.getCompany()));
        valuesMap.add(new CardWithHeaderView.CardValuesHolder(getString(R.string.other),object.getOtherInfo()));

        if (object.getFieldModels()!=null && object.getFieldModels().size()>0)
        {
            // Default field definitions supply the current display names. A null result becomes an
            // empty list, which leaves every name unchanged.
            List<FieldModel> fields = new LocalDbImplement<FieldModel>(getActivity()).getDefaultList(FieldModel.class);
            if (fields == null) {
                fields = new ArrayList<>();
            }
            // Take the current names of the custom fields from the stored defaults
            for (FieldModel objectField : object.getFieldModels())
            {
                for (int x=0; x<fields.size(); x++)
                {
                    FieldModel defaultField = fields.get(x);

                    // Matched by id, not by name. A client field with no matching default keeps
                    // its own name; if several defaults share an id, the last one wins.
                    if (defaultField.getId()==objectField.getId())
                    {
                        objectField.setName(defaultField.getName());
                    }
                }
            }
            // Custom fields are appended after the fixed rows, in the client's own order.
            for (FieldModel f: object.getFieldModels())
            {
                valuesMap.add(new CardWithHeaderView.CardValuesHolder(f.getName(),f.getValue()));
            }
        }

        infoCard.setValues(getString(R.string.info), valuesMap, null);

        // The export button runs exportListener, which builds a share text from the current field
        // values.
        infoCard.setButton(getString(R.string.export),exportListener);

        ((MenuActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return rootView;
    }

    View.OnClickListener exportListener = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            // Header order must match the order of the values added below, because the two lists
            // are paired by index when the text is built.
            String[] clienteDetailsHeadArray = {"id", getString(R.string.name), getString(R.string.phone), getString(R.string.email), getString(R.string.document), getString(R.string.city), getString(R.string.address), getString(R.string.company), getString(R.string.other)};
            List<String> clienteDetailsHead = new ArrayList<String>(Arrays.asList(clienteDetailsHeadArray));

            List<String> clienteDetails = new ArrayList<String>();
            // The id is cast to int before it is turned into text.
            clienteDetails.add(MainFragment.replaceNull(Integer.toString((int) object.getId())));
            clienteDetails.add(MainFragment.replaceNull(object.getName()));
            clienteDetails.add(MainFragment.replaceNull(object.getTel()));
            clienteDetails.add(MainFragment.replaceNull(object.getEmail()));
            // The document row is filled from getCPF.
            clienteDetails.add(MainFragment.replaceNull(object.getCPF()));
            clienteDetails.add(MainFragment.replaceNull(object.getCity()));
            clienteDetails.add(MainFragment.replaceNull(object.getAddress()));
            clienteDetails.add(MainFragment.replaceNull(object.getCompany()));
            clienteDetails.add(MainFragment.replaceNull(object.getOtherInfo()));

            if (object.getFieldModels()!=null && object.getFieldModels().size()>0)
            {
                for (FieldModel f: object.getFieldModels())
                {
                    // Each custom field adds one header and one value together, so the two lists
                    // stay the same length.
                    clienteDetailsHead.add(f.getName());
                    // A null value becomes blank, so it is left out like the other empty values.
                    clienteDetails.add(MainFragment.replaceNull(f.getValue()));
                }
            }
            // Only non-empty values are shared
            String shareClient = "";
            // Walks the headers by index and skips any pair whose value is empty after trimming.
            // For example, header "Phone" with value "555" adds "Phone 555" followed by a newline,
            // a space and a newline, while an empty email adds nothing.
            for (int i=0; i<clienteDetailsHead.size(); i++)
            {
                if (clienteDetails.get(i).trim().length() > 0)
                {
                    shareClient += clienteDetailsHead.get(i)+" "+clienteDetails.get(i)+"\n \n";
                }
            }
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    shareClient);
            // Sent as a text/plain ACTION_SEND through a chooser, so the user picks the app that
            // receives the text.
            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_customer)));
        }
    };

    private View.OnClickListener sendEmailListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // A null or empty email makes the tap do nothing.
            if (object.getEmail() != null
                    && object.getEmail().length() > 0) {
                sendEmail(object.getEmail());
            }
        }
    };

    private View.OnClickListener getDirectionsListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Spaces become '+' in the geo query; for example, "Rua A 10" gives
            // "geo:0,0?q=Rua+A+10".
            String uri = "geo:0,0?q=" + object.getAddress().replace(" ","+");
            showMapIntent(Uri.parse(uri));
        }
    };

    private View.OnClickListener callListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Calls only if a number is present and the device reports telephony support;
            // otherwise the tap is ignored.
            if (object.getTel() != null && object.getTel().length() > 0 && getActivity().getApplicationContext().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                call(object.getTel());
            }
        }
    };

    private void showMapIntent(Uri geoLocation) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(geoLocation);
        // Starts the map only if some app can handle the geo URI, which avoids
        // ActivityNotFoundException on devices without one.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) startActivity(intent);
    }

    private void sendEmail(String to)
    {
        // Uri.fromParts builds the mailto URI from the raw address, and ACTION_SENDTO limits the
        // chooser to apps that handle that scheme.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",to, null));
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    public void call(String clientNumber) {

        // ACTION_CALL places the call directly, which Android allows only with the CALL_PHONE
        // permission.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:"+clientNumber));
        startActivity(callIntent);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the activity or by earlier fragments before inflating menuXml.
        menu.clear();
        inflater.inflate(menuXml, menu);
    }

    public boolean onOptionsItemSelected (MenuItem item) {
        boolean flag = false;
        switch (item.getItemId()){

            case R.id.edit:

                // Hands the client's id, narrowed to int, with index 7 to selectItem.
                int idClient = (int) object.getId();

                ((MenuActivity)getActivity()).selectItem(7, idClient, null);

                flag = true;
                break;

            case android.R.id.home:

                // Goes back through the activity, then returns the base class result for this
                // item.
                getActivity().onBackPressed();
                flag = super.onOptionsItemSelected(item);
                break;

            case R.id.delete:

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // If remove fails, the dialog closes with no message and the
                                // fragment stays.
                                if (clientController.remove(object))
                                {
                                    Toast.makeText(getActivity(), getString(R.string.delete_success), Toast.LENGTH_LONG).show();

                                    // On success, a new ClientListFragment replaces whatever is in
                                    // frame_container, and the transaction is committed straight
                                    // away.
                                    Fragment fragment = new ClientListFragment();
                                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                    ft.replace(R.id.frame_container, fragment);
                                    ft.commit();
                                }
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // The message is the delete label followed directly by the name and " ?", with no
                // space inserted between label and name.
                builder.setMessage(getString(R.string.delete)+object.getName()+ " ?").setPositiveButton(getString(R.string.yes), dialogClickListener)
                        .setNegativeButton(getString(R.string.cancel), dialogClickListener).show();

            default:
                // Items not matched above get the base class result.
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }
}
