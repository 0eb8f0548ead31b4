/*
 * Base screen for editing one stored object of type E through the controller a subclass provides.
 * onCreateView inflates the subclass's layout, binds views and loads the object by the "id"
 * argument. It then calls setData so subclasses can fill the views, and turns the done button into
 * an edit button. Clicking that button runs edit, then either toasts success and goes back or
 * toasts a retry message.
 */
package com.br.prinevio.fragment.generic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.br.prinevio.R;
import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.dao.webservice.volley.SmarterLogMAKER;

public class GenericEditFragment<E> extends GenericFragment<E> {

	@Bind(R.id.details) protected LinearLayout detailsLayout;
	@Bind(R.id.concluir) protected Button addBtt;
	@Bind(R.id.adicionarOutro) protected Button addAnotherBtt;
	protected E object;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(layout,
				container, false);
		ButterKnife.bind(this, rootView);
		// The add-another button from the shared layout has no use when editing, so it is hidden.
		addAnotherBtt.setVisibility(View.GONE);

		// The id arrives as a long, the form GenericSingleFragment puts it in, and is cast to int
		// for controller.get; for example, 7L becomes 7.
		int id = (int)getArguments().getLong("id");
		SmarterLogMAKER.w("object id " +id);
		object = controller.get(id);

		((MenuActivity) getActivity()).getSupportActionBar().setTitle(
				screenTitle);
		
		// setData runs after object is loaded, so overrides can read it.
		setData();
		addBtt.setOnClickListener(editListener);
		addBtt.setText(getString(R.string.edit));
		((MenuActivity) getActivity()).getSupportActionBar()
				.setDisplayHomeAsUpEnabled(true);
	
		return rootView;
	}

	/**
	 * override this method to validate and then edit the object
	 * on the List. It must return true if added successully 
	 * or false otherwise 
	 */
	public boolean edit() {
		return false;
	}

	
	/**
	 * for example, you could retrieve data from the bundle
	 * and them put it into fragment`s layout.
	 */
	protected void setData() {
	}

	private View.OnClickListener editListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {

			if (edit()) {
				Toast.makeText(getActivity(),
						getString(R.string.edit_success), Toast.LENGTH_LONG)
						.show();
				getActivity().onBackPressed();
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.please_try_again), Toast.LENGTH_LONG)
						.show();
			}

		}
	};

}
