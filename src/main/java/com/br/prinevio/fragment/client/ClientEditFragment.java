/*
 * Builds the edit-client screen on the same layout as the add screen. onCreateView sets up the
 * generic edit fragment. setData merges the client's stored custom fields into the current default
 * fields and shows every field with its value. edit reads the inputs back into the Client and
 * passes it to the controller's add. Custom inputs are linked to their FieldModel only by a tag
 * equal to the field name.
 */
package com.br.prinevio.fragment.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.br.prinevio.R;
import com.br.prinevio.controller.ClientController;
import com.br.prinevio.dao.webservice.local.LocalDbImplement;
import com.br.prinevio.fragment.generic.GenericEditFragment;
import com.br.prinevio.model.Client;
import com.br.prinevio.model.FieldModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class ClientEditFragment extends GenericEditFragment<Client> {

    @Bind(R.id.nome)
    EditText nome;
    @Bind(R.id.telefone)
    EditText telefone;
    @Bind(R.id.cidade)
    EditText cidade;
    @Bind(R.id.cpf)
    EditText CPF;
    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.empresa)
    EditText empresa;
    @Bind(R.id.endereco)
    EditText endereco;
    @Bind(R.id.outrasInformacoes)
    EditText outrasInformacoes;

    /**
     * Holds the default fields merged with the client's own in setData; edit writes the typed
     * values back into these same objects.
     */
    private List<FieldModel> fields;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = R.layout.fragment_client_add;
        screenTitle = getString(R.string.edit) + " " + getString(R.string.client);
        singleFragment = new ClientSingleFragment();
        addFragment = new ClientAddFragment();
        editFragment = new ClientEditFragment();
        object = new Client();
        controller = new ClientController(Client.class, getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean edit() {
        boolean add;

        // This is the same read-back as on the add screen: each custom input is found by its name
        // tag, and its text becomes the field's value.
        if (fields.size() > 0) {
            for (FieldModel f : fields) {
                EditText fieldEditText = (EditText) detailsLayout.findViewWithTag(f.getName());
                if (fieldEditText != null) {
                    f.setValue(fieldEditText.getText().toString());
                }
            }
        }

        object.setName(nome.getText().toString());
        object.setTel(telefone.getText().toString());
        object.setCity(cidade.getText().toString());
        object.setCPF(CPF.getText().toString());
        object.setEmail(email.getText().toString());
        object.setCompany(empresa.getText().toString());
        object.setAddress(endereco.getText().toString());
        object.setOtherInfo(outrasInformacoes.getText().toString());

        object.setFieldModels(fields);

        // No new id is generated here, so the id already on object is kept. An empty nome shows
        // the validate toast and returns false.
        if (nome.getText() != null && nome.getText().toString().length() > 0) {
            add = controller.add(object);
        } else {
            Toast.makeText(getActivity(), getString(R.string.validate), Toast.LENGTH_LONG).show();
            add = false;
        }

        return add;
    }

    @SuppressWarnings("ALL")
    @Override
    protected void setData() {

        // A null default list becomes empty, so the merge below can still append the client's own
        // fields.
        fields = new LocalDbImplement<FieldModel>(getActivity()).getDefaultList(FieldModel.class);
        if (fields == null) {
            fields = new ArrayList<FieldModel>();
        }
        boolean already;

        //NORMALIZE FIELDS

            for (FieldModel objectField : object.getFieldModels()) {

                already = false;
                // A stored field whose id matches a default copies its value into that default;
                // one matching none is appended. Example: defaults A(id 1) and B(id 2) with stored
                // B(id 2, "x") and C(id 5, "y") give A with its default value, B "x" and C "y", so
                // three inputs in all.
                for (int x = 0; x < fields.size(); x++) {

                    FieldModel defaultField = fields.get(x);

                    if (defaultField.getId() == objectField.getId()) {
                        defaultField.setValue(objectField.getValue());
                        already = true;
                    }
                }
                if (!already) {
                    fields.add(objectField);
                }
            }

        if (fields == null) {
            fields = new ArrayList<FieldModel>();
        }

        for (FieldModel field : fields) {
            EditText fieldEditText = (EditText) inflater.inflate(R.layout.default_edittext, detailsLayout, false);
            fieldEditText.setHint(field.getName());
            fieldEditText.setTag(field.getName());
            // Concatenating with an empty string turns the value into its text form before it is
            // shown.
            fieldEditText.setText("" + field.getValue());
            detailsLayout.addView(fieldEditText);
        }

        //END FIELDS

        nome.setText(object.getName());
        telefone.setText(object.getTel());
        cidade.setText(object.getCity());
        CPF.setText(object.getCPF());
        email.setText(object.getEmail());
        empresa.setText(object.getCompany());
        endereco.setText(object.getAddress());
        outrasInformacoes.setText(object.getOtherInfo());
    }
}
