/*
 * Form for adding a client. The layout supplies the fixed inputs, and view creation adds one more
 * input for each stored default custom field, tagged with that field's name. Either button calls
 * addClient, which reads the inputs back, copies the custom values into the same field list,
 * builds a Client and stores it through ClientController only when a name was typed. After a save,
 * the finish button goes back, while the add-another button calls MenuActivity.selectItem(1, 0,
 * null).
 */
package com.br.prinevio.fragment.client;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.br.prinevio.R;
import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.controller.ClientController;
import com.br.prinevio.dao.webservice.local.LocalDbImplement;
import com.br.prinevio.model.Client;
import com.br.prinevio.model.FieldModel;

import java.util.ArrayList;
import java.util.List;

public class OldClientAddFragment extends Fragment {
    private ClientController clientController;
    private View rootView;
    /**
     * Default custom fields loaded in onCreateView; addClient writes the typed values into these
     * objects and attaches this list to the new client.
     */
    private List<FieldModel> fields;
    private LinearLayout detailsLayout;
    private LayoutInflater inflater;

    public OldClientAddFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_client_add, container, false);
        this.inflater = inflater;

        ((MenuActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.add_client));

        detailsLayout = (LinearLayout) rootView.findViewById(R.id.details);

        clientController = new ClientController(Client.class, getActivity());

        LocalDbImplement localDbImplement = new LocalDbImplement(getActivity());
        fields = localDbImplement.getDefaultList(FieldModel.class);
        // A null list from storage becomes empty, so no custom inputs are added and addClient has
        // none to read.
        if (fields == null) {
            fields = new ArrayList<>();
        }
        for (FieldModel field : fields) {
            EditText fieldEditText = (EditText) inflater.inflate(R.layout.default_edittext, detailsLayout, false);
            fieldEditText.setHint(field.getName());
            // The field name is the tag addClient uses to find this input again, so fields sharing
            // a name all read the first matching input.
            fieldEditText.setTag(field.getName());
            detailsLayout.addView(fieldEditText);
        }

        final Button adicionarBtt = (Button) rootView.findViewById(R.id.concluir);
        final Button adicionarOutroBtt = (Button) rootView.findViewById(R.id.adicionarOutro);
        adicionarBtt.setOnClickListener(addClientListener);
        adicionarOutroBtt.setOnClickListener(addNextClientListener);

        ((MenuActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return rootView;
    }

    private View.OnClickListener addClientListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (addClient()) {
                Toast.makeText(getActivity(), getString(R.string.add_success), Toast.LENGTH_LONG).show();
                // After a successful save the screen goes back as if Back were pressed.
                getActivity().onBackPressed();
            } else {
                // When the name is empty, addClient has already shown the validate toast, and this
                // retry toast follows it.
                Toast.makeText(getActivity(), getString(R.string.please_try_again), Toast.LENGTH_LONG).show();
            }
        }
    };

    private View.OnClickListener addNextClientListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (addClient()) {
                // After a save this button calls selectItem on the menu instead of going back.
                Toast.makeText(getActivity(), getString(R.string.add_success), Toast.LENGTH_LONG).show();
                ((MenuActivity) getActivity()).selectItem(1, 0, null);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_try_again), Toast.LENGTH_LONG).show();
            }
        }
    };

    public boolean addClient() {
        EditText nome = (EditText) rootView.findViewById(R.id.nome);
        EditText telefone = (EditText) rootView.findViewById(R.id.telefone);
        EditText cidade = (EditText) rootView.findViewById(R.id.cidade);
        EditText CPF = (EditText) rootView.findViewById(R.id.cpf);
        EditText email = (EditText) rootView.findViewById(R.id.email);
        EditText empresa = (EditText) rootView.findViewById(R.id.empresa);
        EditText endereco = (EditText) rootView.findViewById(R.id.endereco);
        EditText outrasInformacoes = (EditText) rootView.findViewById(R.id.outrasInformacoes);

        if (fields.size() > 0) {
            for (FieldModel f : fields) {
                // If no input carries this tag, the field keeps its previous value.
                EditText fieldEditText = (EditText) detailsLayout.findViewWithTag(f.getName());
                if (fieldEditText != null) {
                    f.setValue("" + fieldEditText.getText().toString());
                }
            }
        }

        //Add Cliente
        boolean adicionadoSucesso;
        Client cliente = new Client();

        cliente.setName(nome.getText().toString());
        cliente.setTel(telefone.getText().toString());
        cliente.setCity(cidade.getText().toString());
        cliente.setCPF(CPF.getText().toString());
        cliente.setEmail(email.getText().toString());
        cliente.setCompany(empresa.getText().toString());
        cliente.setAddress(endereco.getText().toString());
        cliente.setOtherInfo(outrasInformacoes.getText().toString());
        // The list just filled from the inputs is attached, so the custom values are saved with
        // the client.
        cliente.setFieldModels(fields);

        // Only the name is required; it is not trimmed here, so a name of only spaces passes.
        if (nome.getText() != null && nome.getText().toString().length() > 0) {
            LocalDbImplement dao = new LocalDbImplement(getActivity());
            // An id is taken from the local store only after the name check passes, so a rejected
            // form takes none.
            cliente.setId(dao.generateId(Client.class));
            adicionadoSucesso = clientController.add(cliente);
        } else {
            adicionadoSucesso = false;
            Toast.makeText(getActivity(), getString(R.string.validate), Toast.LENGTH_LONG).show();
        }
        return adicionadoSucesso;
    }
}
