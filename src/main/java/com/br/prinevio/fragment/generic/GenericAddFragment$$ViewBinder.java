/*
 * Binds GenericAddFragment's three view fields to the views with ids details, concluir and
 * adicionarOutro in the given source, and sets all three back to null on unbind. findRequiredView
 * is given each field's name so that a missing view can be reported by name. castView then
 * converts the found view to the field's type.
 */
package com.br.prinevio.fragment.generic;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.br.prinevio.R;

public class GenericAddFragment$$ViewBinder<T extends GenericAddFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.details, "field 'detailsLayout'");
    target.detailsLayout = finder.castView(view, R.id.details, "field 'detailsLayout'");
    view = finder.findRequiredView(source, R.id.concluir, "field 'adicionarBtt'");
    target.adicionarBtt = finder.castView(view, R.id.concluir, "field 'adicionarBtt'");
    view = finder.findRequiredView(source, R.id.adicionarOutro, "field 'adicionarOutroBtt'");
    target.adicionarOutroBtt = finder.castView(view, R.id.adicionarOutro, "field 'adicionarOutroBtt'");
  }

  @Override public void unbind(final T target) {
    target.detailsLayout = null;
    target.adicionarBtt = null;
    target.adicionarOutroBtt = null;
  }
}
