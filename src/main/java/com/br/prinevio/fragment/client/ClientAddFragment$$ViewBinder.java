/*
 * Connects the eight EditText fields of ClientAddFragment to views in its inflated layout, after
 * the base add binder has bound the generic views, and clears them again on unbind.
 */
package com.br.prinevio.fragment.client;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.br.prinevio.R;
import com.br.prinevio.fragment.generic.GenericAddFragment$$ViewBinder;

public class ClientAddFragment$$ViewBinder<T extends ClientAddFragment> extends GenericAddFragment$$ViewBinder<T> {

  /**
   * The parent binding runs first. Then, for each id, the view is looked up in source and cast to
   * the field's type. findRequiredView fails with the quoted field name if the layout lacks that
   * id, so renaming an id in the layout needs a matching change here.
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
   * Every field is nulled after the parent unbind, so the fragment keeps no references to views of
   * a layout that is gone.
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
