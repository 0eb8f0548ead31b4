/*
 * Base screen that shows one stored object of type E in a CardWithHeaderView, with an options menu
 * to edit or delete it. onCreateView loads the object by the long "id" argument and finds the
 * card, but leaves filling the card to onResume. onResume empties valuesMap and calls setData, and
 * the base setData passes valuesMap's rows to the card. The edit item opens editFragment with the
 * same id, and the delete item asks for confirmation before calling controller.remove.
 */
package com.br.prinevio.fragment.generic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.br.prinevio.R;
import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.model.gn.MyModel;
import com.br.prinevio.view.CardWithHeaderView;

import java.util.ArrayList;
import java.util.List;

public class GenericSingleFragment<E> extends GenericFragment<E> {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(layout,
				container, false);
		ButterKnife.bind(this, rootView);

		setHasOptionsMenu(true);

		int id = (int)getArguments().getLong("id");
		object = controller.get(id);

		((MenuActivity) getActivity()).getSupportActionBar().setTitle(
				screenTitle);
			

		infoCard = (CardWithHeaderView) rootView
				.findViewById(R.id.infoCard);

		((MenuActivity) getActivity()).getSupportActionBar()
				.setDisplayHomeAsUpEnabled(true);

		return rootView;
	}
	
	protected E object;

	protected List<String> TextViewsArray;
	
	/**
	 * Rows handed to infoCard by the base setData.
	 */
	protected List<CardWithHeaderView.CardValuesHolder> valuesMap = new ArrayList<>();
	protected CardWithHeaderView infoCard;
	
	protected View rootView;

	protected void setData() {
		infoCard.setValues(getString(R.string.info),
				valuesMap, null);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.edit) {

			// object must be a MyModel for this cast. Its id goes into the bundle as a long, the
			// form GenericEditFragment reads.
			long idObject = ((MyModel)object).getId();

			Bundle bundle = new Bundle();
			bundle.putLong("id", idObject);

			((MenuActivity) getActivity()).replaceFragment(editFragment, bundle, true);

			return true;

		} else if (id == android.R.id.home) {

			getActivity().onBackPressed();

		} else if (id == R.id.delete) {
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:

						// If remove returns false, nothing is shown and the screen stays.
						if (controller.remove(object)) {
							Toast.makeText(getActivity(),
									getString(R.string.delete_success), Toast.LENGTH_LONG)
									.show();
							getActivity().onBackPressed();
						}
			            
			            break;
			        }
			    }
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(getString(R.string.delete) + " ?").setPositiveButton(getString(R.string.yes), dialogClickListener)
			    .setNegativeButton(getString(R.string.cancel), dialogClickListener).show();
		
	}

		// Only the edit item returns true above; the home and delete items also end here with
		// super's result.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// to refresh data on the screen; the rows of the last run are dropped first
		valuesMap.clear();
		setData();
	}

}
