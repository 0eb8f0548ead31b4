/*
 * Shows a form with one name box and, on its done button, stores a new FieldModel in the local
 * list kept by LocalDbImplement. onCreateView inflates the layout, sets the action bar title and
 * up arrow, and wires the button to addListener. addListener calls add, then either toasts success
 * and goes back, or toasts a retry message and stays.
 */
package com.br.prinevio.fragment.field;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.br.prinevio.R;
import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.dao.webservice.local.LocalDbImplement;
import com.br.prinevio.model.FieldModel;

public class FieldAddFragment extends Fragment {

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_field_add, container,
				false);

		((MenuActivity) getActivity()).getSupportActionBar().setTitle(
				getString(R.string.add_field));

		Button adicionarBtt = (Button) rootView.findViewById(R.id.concluir);
		adicionarBtt.setOnClickListener(addListener);
		((MenuActivity) getActivity()).getSupportActionBar()
				.setDisplayHomeAsUpEnabled(true);

		return rootView;
	}

	private View.OnClickListener addListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// add returns false for an empty name or for any exception while saving, so in those
			// cases the form stays open for another try.
			if (add()) {
				Toast.makeText(getActivity(),
						getString(R.string.add_success), Toast.LENGTH_LONG)
						.show();
				// Going back leaves this form once the field is saved.
				getActivity().onBackPressed();
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.please_try_again), Toast.LENGTH_LONG)
						.show();
			}

		}
	};

	public boolean add() {
		boolean added = false;
		EditText nameView = (EditText) rootView.findViewById(R.id.nome);

		if (nameView.getText() != null && nameView.getText().toString().length() > 0) {
			try {

				LocalDbImplement<FieldModel> localDbImplement = new LocalDbImplement<>(
						getActivity());

				FieldModel object = new FieldModel();
				object.setName(nameView.getText().toString());

				// The id is asked of the store before saving. The list key is the class simple
				// name, "FieldModel", the same key the edit and list screens use.
				object.setId(localDbImplement.generateId(FieldModel.class));

				localDbImplement.saveToList(object, FieldModel.class, FieldModel.class.getSimpleName());

				added = true;

			} catch (Exception e) {

			}

		}
		return added;
	}

}
