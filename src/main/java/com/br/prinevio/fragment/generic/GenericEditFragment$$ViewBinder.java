/*
 * Binds GenericEditFragment's detailsLayout, addBtt and addAnotherBtt to the views with ids
 * details, concluir and adicionarOutro, and clears all three on unbind. Each lookup carries the
 * field's name, which is used in the report when a required view is absent. castView turns the
 * found view into the field's type.
 */
package com.br.prinevio.fragment.generic;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.br.prinevio.R;

public class GenericEditFragment$$ViewBinder<T extends GenericEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.details, "field 'detailsLayout'");
    target.detailsLayout = finder.castView(view, R.id.details, "field 'detailsLayout'");
    view = finder.findRequiredView(source, R.id.concluir, "field 'addBtt'");
    target.addBtt = finder.castView(view, R.id.concluir, "field 'addBtt'");
    view = finder.findRequiredView(source, R.id.adicionarOutro, "field 'addAnotherBtt'");
    target.addAnotherBtt = finder.castView(view, R.id.adicionarOutro, "field 'addAnotherBtt'");
  }

  @Override public void unbind(final T target) {
    target.detailsLayout = null;
    target.addBtt = null;
    target.addAnotherBtt = null;
  }
}
