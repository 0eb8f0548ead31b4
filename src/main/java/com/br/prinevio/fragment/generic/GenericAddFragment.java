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

/**
 * Base add screen. A subclass must set layout, screenTitle and addFragment before the view is
 * created, and override add().
 */
public class GenericAddFragment<E> extends GenericFragment<E> {

	@Bind(R.id.details) protected LinearLayout detailsLayout;
	@Bind(R.id.concluir) protected Button adicionarBtt;
	@Bind(R.id.adicionarOutro) protected Button adicionarOutroBtt;
	protected E object;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		rootView = inflater.inflate(layout,
				container, false);

		// Binding must come after inflation because the bound views are looked up in rootView. The
		// layout must contain details, concluir and adicionarOutro.
		ButterKnife.bind(this, rootView);
		
		this.inflater = inflater;
	
		((MenuActivity) getActivity()).getSupportActionBar().setTitle(
				screenTitle);
		adicionarBtt.setOnClickListener(addListener);
		adicionarOutroBtt.setOnClickListener(addNextListener);
		((MenuActivity) getActivity()).getSupportActionBar()
				.setDisplayHomeAsUpEnabled(true);
	
		// setData runs last, so subclasses see bound views and the title already set.
		setData();
	
		return rootView;
	}

	/**
	 * override this method to validate and then add the object
	 * on the List. It must return true if added successully 
	 * or false otherwise 
	 */
	public boolean add() {
		return false;
	}

	
	/**
	 * allows a class to put values to detailsLayout views
	 */
	protected void setData() {
	}

	private View.OnClickListener addListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {

			// Success closes the screen with Back. Failure keeps it open for another try.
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
	
	private View.OnClickListener addNextListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {

			// After saving, the same addFragment instance is shown again with an empty Bundle.
			if (add()) {
				Toast.makeText(getActivity(),
						getString(R.string.add_success), Toast.LENGTH_LONG)
						.show();
				// pop the current add screen before opening a new one,
				// so Back does not return to it
				getActivity().getSupportFragmentManager().popBackStack();
				((MenuActivity) getActivity())
						.replaceFragment(addFragment,new Bundle(), true);			} else {
				Toast.makeText(getActivity(),
						getString(R.string.please_try_again), Toast.LENGTH_LONG)
						.show();
			}

		}
	};
	 
}
