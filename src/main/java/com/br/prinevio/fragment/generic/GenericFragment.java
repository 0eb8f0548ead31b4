package com.br.prinevio.fragment.generic;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.br.prinevio.R;
import com.br.prinevio.controller.JsonController;

/**
 * Shared state for the generic screens. Subclasses must set layout, screenTitle and controller
 * before the view is created. menuXml defaults to R.menu.edit.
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
	
}
