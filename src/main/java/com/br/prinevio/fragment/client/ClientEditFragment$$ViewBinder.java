/*
 * Connects the eight EditText fields of ClientEditFragment to their views after the base edit
 * binder has run, and clears them on unbind. The fragment inflates the same client layout as the
 * add screen, so the ids match.
 */
package com.br.prinevio.fragment.client;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.br.prinevio.R;
import com.br.prinevio.fragment.generic.GenericEditFragment$$ViewBinder;

public class ClientEditFragment$$ViewBinder<T extends ClientEditFragment> extends GenericEditFragment$$ViewBinder<T> {

  /**
   * Each findRequiredView fails with the quoted field name when source has no view with that id.
   * castView then narrows the found view to EditText for the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.nome, "field 'nome'");
    target.nome = finder.castView(view, R.id.nome, "field 'nome'");
    view = finder.findRequiredView(source, R.id.telefone, "field 'telefone'");
    target.telefone = finder.castView(view, R.id.telefone, "field 'telefone'");
    view = finder.findRequiredView(source, R.id.cidade, "field 'cidade'");
    target.cidade = finder.castView(view, R.id.cidade, "field 'cidade'");
    view = finder.findRequiredView(source, R.id.cpf, "field 'CPF'");
    target.CPF = finder.castView(view, R.id.cpf, "field 'CPF'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.empresa, "field 'empresa'");
    target.empresa = finder.castView(view, R.id.empresa, "field 'empresa'");
    view = finder.findRequiredView(source, R.id.endereco, "field 'endereco'");
    target.endereco = finder.castView(view, R.id.endereco, "field 'endereco'");
    view = finder.findRequiredView(source, R.id.outrasInformacoes, "field 'outrasInformacoes'");
    target.outrasInformacoes = finder.castView(view, R.id.outrasInformacoes, "field 'outrasInformacoes'");
  }

  /**
   * The parent unbind runs first, then every field is nulled so the fragment no longer refers to
   * the old layout's views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.nome = null;
    target.telefone = null;
    target.cidade = null;
    target.CPF = null;
    target.email = null;
    target.empresa = null;
    target.endereco = null;
    target.outrasInformacoes = null;
  }
}
