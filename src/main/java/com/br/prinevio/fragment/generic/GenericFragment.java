package com.br.prinevio.fragment.generic;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.br.prinevio.R;
import com.br.prinevio.controller.JsonController;

/**
 * Shared state for the generic screens. Subclasses must set layout, screenTitle and controller
 * before the view is created. menuXml, R.menu.edit unless set, is the options menu of the screens
 * that show one.
 */
public class GenericFragment<E> extends android.support.v4.app.Fragment {

	protected View rootView;
	
	protected String deletePhrase;
	
	protected LayoutInflater inflater;
	
	protected JsonController<E> controller;
	
	protected Fragment editFragment;
	
	protected Fragment addFragment;
	
	protected Fragment singleFragment;
	
	protected int menuXml = R.menu.edit;
	
	protected int layout;
	
	protected String screenTitle;
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// Remove any previous menuItems
		menu.clear();

		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(menuXml, menu);

	}
}
