/*
 * Form for editing an existing client, chosen by the int argument idClient. On view creation the
 * client is loaded through ClientController. addClientData then merges the stored default custom
 * fields with the client's own fields, adds one tagged input per merged field and fills every
 * input from the client. editClient writes the inputs back onto that same loaded client and saves
 * it with update only when the trimmed name is non-empty. The finish button then goes back on
 * success or shows a retry message.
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

public class OldClientEditFragment extends Fragment {
    private ClientController clientController;
    private View rootView;
    /**
     * The loaded client; editClient changes it in place before calling update.
     */
    private Client cliente;
    /**
     * Merged custom fields built by addClientData; editClient reads them, so addClientData must
     * run first.
     */
    private List<FieldModel> fields;
    private LinearLayout detailsLayout;
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_client_edit, container, false);

        // The arguments must carry idClient; a missing key reads as 0.
        int idClient = this.getArguments().getInt("idClient");

        clientController = new ClientController(Client.class, getActivity());
        cliente = clientController.get(idClient);

        detailsLayout = (LinearLayout) rootView.findViewById(R.id.details);

        ((MenuActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.edit_client));

        // Runs before the finish button is wired, so fields already exists when editClient is
        // called.
        addClientData();

        Button concluir = (Button) rootView.findViewById(R.id.concluir);
        concluir.setOnClickListener(editClientListener);

        ((MenuActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return rootView;
    }

    private View.OnClickListener editClientListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (editClient()) {
                Toast.makeText(getActivity(), getString(R.string.edit_success), Toast.LENGTH_LONG).show();
                getActivity().onBackPressed();
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_try_again), Toast.LENGTH_LONG).show();
            }
        }
    };

    public boolean editClient() {
        EditText nome = (EditText) rootView.findViewById(R.id.nome);
        EditText telefone = (EditText) rootView.findViewById(R.id.telefone);
        EditText cidade = (EditText) rootView.findViewById(R.id.cidade);
        EditText CPF = (EditText) rootView.findViewById(R.id.cpf);
        EditText email = (EditText) rootView.findViewById(R.id.email);
        EditText empresa = (EditText) rootView.findViewById(R.id.empresa);
        EditText endereco = (EditText) rootView.findViewById(R.id.endereco);
        EditText outrasInformacoes = (EditText) rootView.findViewById(R.id.outrasInformacoes);

        // Stays false when the name check fails, so nothing is saved and only the retry toast
        // appears.
        boolean alteradoSucesso = false;

        cliente.setName(nome.getText().toString());
        cliente.setTel(telefone.getText().toString());
        cliente.setCity(cidade.getText().toString());
        cliente.setCPF(CPF.getText().toString());
        cliente.setEmail(email.getText().toString());
        cliente.setCompany(empresa.getText().toString());
        cliente.setAddress(endereco.getText().toString());
        cliente.setOtherInfo(outrasInformacoes.getText().toString());

        if (fields.size() > 0) {
            for (FieldModel f : fields) {
                // Inputs are found by the field-name tags set in addClientData; fields sharing a
                // name read the same input.
                EditText fieldEditText = (EditText) detailsLayout.findViewWithTag(f.getName());
                if (fieldEditText != null) {
                    f.setValue("" + fieldEditText.getText().toString());
                }
            }
        }
        cliente.setFieldModels(fields);

        // Here the name is trimmed, so a name of only spaces is rejected and nothing is saved.
        if (nome.getText() != null && nome.getText().toString().trim().length() > 0) {
            alteradoSucesso = clientController.update(cliente);
        }

        return alteradoSucesso;
    }

    private void addClientData() {
        EditText nome = (EditText) rootView.findViewById(R.id.nome);
        EditText telefone = (EditText) rootView.findViewById(R.id.telefone);
        EditText cidade = (EditText) rootView.findViewById(R.id.cidade);
        EditText CPF = (EditText) rootView.findViewById(R.id.cpf);
        EditText email = (EditText) rootView.findViewById(R.id.email);
        EditText empresa = (EditText) rootView.findViewById(R.id.empresa);
        EditText endereco = (EditText) rootView.findViewById(R.id.endereco);
        EditText outrasInformacoes = (EditText) rootView.findViewById(R.id.outrasInformacoes);

        LocalDbImplement localDbImplement = new LocalDbImplement(getActivity());
        fields = localDbImplement.getDefaultList(FieldModel.class);
        if (fields == null) {
            fields = new ArrayList<>();
        }

        // Example merge: defaults with id 1 named Birthday and id 2 named Note, and client fields
        // with id 2 and value x and id 7 named Old with value y. The result is Birthday, then Note
        // with x, then Old with y. Defaults keep their order and names, and client fields whose id
        // matches no default are appended.
        for (FieldModel objectField : cliente.getFieldModels()) {
            boolean already = false;
            for (int x = 0; x < fields.size(); x++) {
                FieldModel defaultField = fields.get(x);
                if (defaultField.getId() == objectField.getId()) {
                    // The client's value goes onto the default entry, so the input shows the
                    // default name with the stored value.
                    defaultField.setValue(objectField.getValue());
                    already = true;
                }
            }
            if (!already) {
                fields.add(objectField);
            }
        }

        if (fields == null) {
            fields = new ArrayList<>();
        }

        for (FieldModel field : fields) {
            EditText fieldEditText = (EditText) inflater.inflate(R.layout.default_edittext, detailsLayout, false);
            fieldEditText.setHint(field.getName());
            fieldEditText.setTag(field.getName());
            // Each input shows the field's value, and its tag is the name editClient uses to read
            // it back.
            fieldEditText.setText("" + field.getValue());
            detailsLayout.addView(fieldEditText);
        }

        // The fixed inputs are filled from the loaded client.
        nome.setText(cliente.getName());
        telefone.setText(cliente.getTel());
        cidade.setText(cliente.getCity());
        CPF.setText(cliente.getCPF());
        email.setText(cliente.getEmail());
        empresa.setText(cliente.getCompany());
        endereco.setText(cliente.getAddress());
        outrasInformacoes.setText(cliente.getOtherInfo());
    }
}
