/*
 * Edits the name of one stored FieldModel, reusing the add form's layout. onCreateView reads the
 * int argument "id", loads that entry from the "FieldModel" list and fills the name box. The
 * button then runs add, which writes the box's text back to that same object and saves it. On
 * success it toasts and returns to the previous screen.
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

public class FieldEditFragment extends Fragment {

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_field_add, container,
				false);

		((MenuActivity) getActivity()).getSupportActionBar().setTitle(
				getString(R.string.add_field));

		int id = getArguments().getInt("id");
		// object must be loaded here, before any click, because add changes and saves this
		// instance rather than creating a new one.
		object = new LocalDbImplement<FieldModel>(getActivity()).getObjectFromList(FieldModel.class,
				FieldModel.class.getSimpleName(), id);

		((EditText) rootView.findViewById(R.id.nome)).setText(object.getName());

		Button adicionarBtt = (Button) rootView.findViewById(R.id.concluir);
		adicionarBtt.setOnClickListener(addListener);
		((MenuActivity) getActivity()).getSupportActionBar()
				.setDisplayHomeAsUpEnabled(true);

		return rootView;
	}

	private FieldModel object;

	private View.OnClickListener addListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (add()) {
				Toast.makeText(getActivity(),
						getString(R.string.add_success), Toast.LENGTH_LONG)
						.show();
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

		// An empty name, or any exception while saving, leaves added false, so the retry toast
		// shows and the screen stays.
		if (nameView.getText() != null && nameView.getText().toString().length() > 0) {
			try {

				LocalDbImplement<FieldModel> localDbImplement = new LocalDbImplement<>(
						getActivity());

				object.setName(nameView.getText().toString());

				// The object keeps the id it was loaded with, so it is saved with that id under
				// the same list key.
				localDbImplement.saveToList(object, FieldModel.class, FieldModel.class.getSimpleName());

				added = true;

			} catch (Exception e) {

			}

		}
		return added;
	}

}
