/*
 * Builds the add-client screen. onCreateView fills in the settings the generic add fragment uses,
 * and setData appends one EditText per default custom field. add then copies the fixed and custom
 * inputs into a Client and saves it through the controller. Custom inputs are found again only by
 * a tag equal to each field's name, so setData must have run before add.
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
import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.controller.ClientController;
import com.br.prinevio.dao.webservice.local.LocalDbImplement;
import com.br.prinevio.fragment.generic.GenericAddFragment;
import com.br.prinevio.model.Client;
import com.br.prinevio.model.FieldModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class ClientAddFragment extends GenericAddFragment<Client> {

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

    private List<FieldModel> fields;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = R.layout.fragment_client_add;
        screenTitle = getString(R.string.add) + " " + getString(R.string.client);
        singleFragment = new ClientSingleFragment();
        addFragment = new ClientAddFragment();
        editFragment = new ClientEditFragment();
        object = new Client();
        controller = new ClientController(Client.class, getActivity());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean add() {
        // Each custom input is read back by the tag setData gave it. A field whose view is not
        // found keeps the value it already had.
        if (fields.size() > 0) {
            for (FieldModel f : fields) {
                EditText fieldEditText = (EditText) detailsLayout.findViewWithTag(f.getName());
                if (fieldEditText != null) {
                    f.setValue(fieldEditText.getText().toString());
                }
            }
        }

        // The Client is filled before validation, so it carries the typed values even when add
        // returns false.
        object.setName(nome.getText().toString());
        object.setTel(telefone.getText().toString());
        object.setCity(cidade.getText().toString());
        object.setCPF(CPF.getText().toString());
        object.setEmail(email.getText().toString());
        object.setCompany(empresa.getText().toString());
        object.setAddress(endereco.getText().toString());
        object.setOtherInfo(outrasInformacoes.getText().toString());

        object.setFieldModels(fields);

        boolean add;

        // The client is saved only when nome is non-empty: a fresh id comes from the local
        // database and the controller's result is returned. An empty nome shows the validate toast
        // and returns false without generating an id.
        if (nome.getText() != null && nome.getText().toString().length() > 0) {
            object.setId(new LocalDbImplement<Client>(getActivity()).generateId(Client.class));
            add = controller.add(object);
        } else {
            Toast.makeText(getActivity(), getString(R.string.validate), Toast.LENGTH_LONG).show();
            add = false;
        }
        return add;
    }

    @Override
    protected void setData() {
        fields = new LocalDbImplement<FieldModel>(getActivity()).getDefaultList(FieldModel.class);

        if (fields == null) {
            fields = new ArrayList<FieldModel>();
        }
        for (FieldModel field : fields) {
            // Each default field gets its own input from default_edittext, inflated with
            // detailsLayout as parent for its layout params but not attached, then added
            // explicitly. The field name serves as both hint and the tag add looks it up by.
            EditText fieldEditText = (EditText) inflater.inflate(R.layout.default_edittext, detailsLayout, false);
            fieldEditText.setHint(field.getName());
            fieldEditText.setTag(field.getName());
            detailsLayout.addView(fieldEditText);
        }
    }

}
