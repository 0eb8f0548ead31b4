/*
 * Text hooks a spinner adapter uses to label one item.
 */
package com.br.prinevio.adapter;

public interface SpinnerValue<E> {
	public String getDropDownValue(E item);

	public String getSelectedValue(E item);
}
