/*
 * Connects ClientSingleFragment to its layout for ButterKnife. bind finds the required tasksCard
 * view in the source, casts it and stores it in the target's field, failing if the layout lacks
 * that id. unbind sets the field back to null.
 */
package com.br.prinevio.fragment.client;

import android.view.View;

import butterknife.ButterKnife;

import com.br.prinevio.R;
import com.br.prinevio.view.CardWithListAndHeaderView;

public class ClientSingleFragment$$ViewBinder<T extends ClientSingleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tasksCard, "field 'tasksCard'");
    target.tasksCard = finder.castView(view, R.id.tasksCard, "field 'tasksCard'");
  }

  @Override public void unbind(T target) {
    target.tasksCard = null;
  }
}
