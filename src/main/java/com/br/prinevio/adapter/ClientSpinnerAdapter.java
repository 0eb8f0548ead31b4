/*
 * Spinner adapter for clients, with an optional add-new row, that labels each client by its name
 * in both the dropdown and the closed spinner.
 */
package com.br.prinevio.adapter;

import android.content.Context;

import com.br.prinevio.model.Client;

import java.util.List;

public class ClientSpinnerAdapter extends GenericSingleSpinnerAdapter<Client> {

	public ClientSpinnerAdapter(Context context, List<Client> objects, boolean addNew) {
		super(context, objects, addNew);
	}

	@Override
	public String getDropDownValue(Client client) {
		return client.getName();
	}

	@Override
	public String getSelectedValue(Client client) {
		return client.getName();
	}
}
