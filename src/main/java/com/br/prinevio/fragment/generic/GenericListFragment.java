/*
 * Drives a searchable list: onCreateView inflates the layout, binds list through the subclass's
 * adapter and wires taps, search and menu to fragment swaps in MenuActivity. edit and delete act
 * by id and are called by subclasses; delete reloads list from controller and rebinds once the
 * object is removed. The search box filters through the adapter field, which only a subclass sets.
 */
package com.br.prinevio.fragment.generic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.br.prinevio.R;
import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.adapter.GenericSearchAdapter;
import com.br.prinevio.util.ExpandableHeightListView;
import com.br.prinevio.util.Utils;

import java.util.List;

/**
 * Base list screen. A subclass sets layout, screenTitle, deletePhrase, the sibling fragments,
 * controller, list and searchText before the view is created. Typing in the search box filters
 * the list, a tap opens singleFragment and the menu's add opens addFragment.
 */
public abstract class GenericListFragment<E> extends GenericFragment<E> {

	protected List<E> list;

	protected GenericSearchAdapter adapter;

	protected ExpandableHeightListView listView;

	protected EditText searchView;

	protected String searchText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(layout, container, false);
		setHasOptionsMenu(true);
		menuXml = R.menu.list;

		((MenuActivity) getActivity()).getSupportActionBar().setTitle(screenTitle);
		((MenuActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		listView = (ExpandableHeightListView) rootView.findViewById(R.id.listView);
		searchView = (EditText) rootView.findViewById(R.id.search);
		searchView.setHint(searchText);

		// list must already be filled here, since setData binds it straight away.
		setData();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The id is whatever the adapter's getItemId returns; GenericAdapter gives the row
				// position unless a subclass overrides it.
				bundle.putLong("id", id);
				((MenuActivity) getActivity()).replaceFragment(singleFragment, bundle, true);
			}
		});

		// Attached before the "term" argument is applied, so that it filters the list too.
		searchView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke refilters through the adapter's own filter; an empty string is
				// passed on like any other text.
				adapter.getFilter().filter(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		if (Utils.hasArgument(getArguments(), "term")) {
			searchView.setText(getArguments().getString("term"));
		}

		return rootView;
	}

	protected abstract GenericSearchAdapter getAdapter();

	protected abstract String getObjectNameTitle(E object);

	/**
	 * Shows list through a new adapter.
	 */
	protected void setData() {
		listView.setAdapter(getAdapter());
		listView.setExpanded(true);
	}

	/**
	 * The int id is widened to long, the type stored under the id key everywhere else.
	 */
	protected void edit(int id) {
		Bundle bundle = new Bundle();
		bundle.putLong("id", id);
		((MenuActivity) getActivity()).replaceFragment(editFragment, bundle, true);
	}

	/**
	 * Asks first; once the object is removed the list is loaded again.
	 */
	protected void delete(int id) {
		// Read before the dialog, so its name is in the question and the same object is what gets
		// removed.
		final E object = controller.get(id);
		// One listener serves both buttons; only the positive one does anything.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// When remove returns false nothing happens: no toast, and the list stays as
				// shown.
				if (which == DialogInterface.BUTTON_POSITIVE && controller.remove(object)) {
					Toast.makeText(getActivity(), deletePhrase, Toast.LENGTH_LONG).show();
					// Reloaded from the controller rather than edited in place, so the screen
					// matches what is stored.
					list = controller.get();
					setData();
				}
			}
		};

		new AlertDialog.Builder(getActivity())
				.setMessage(getString(R.string.delete) + " " + getObjectNameTitle(object) + " ?")
				.setPositiveButton(getString(R.string.yes), dialogClickListener)
				.setNegativeButton(getString(R.string.cancel), dialogClickListener).show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Other items, the home button included, go to the base class.
		if (item.getItemId() == R.id.add) {
			((MenuActivity) getActivity()).replaceFragment(addFragment, new Bundle(), true);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
