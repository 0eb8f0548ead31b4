/*
 * Connects TaskEditFragment's fields to the six task form views by id after the parent binder has
 * bound the inherited ones, and nulls them again on unbind.
 */
package com.br.prinevio.fragment.task;

import android.view.View;

import butterknife.ButterKnife;

import com.br.prinevio.R;

// Generated code from Butter Knife. Do not modify!
public class TaskEditFragment$$ViewBinder<T extends com.br.prinevio.fragment.task.TaskEditFragment> extends com.br.prinevio.fragment.generic.GenericEditFragment$$ViewBinder<T> {
  /**
   * findRequiredView and castView stop with an error naming the field if the layout lacks the id
   * or the view has another type; for example, client must be a Spinner.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.dueAtDate, "field 'dueAtDate'");
    target.dueAtDate = finder.castView(view, R.id.dueAtDate, "field 'dueAtDate'");
    view = finder.findRequiredView(source, R.id.dueAtTime, "field 'dueAtTime'");
    target.dueAtTime = finder.castView(view, R.id.dueAtTime, "field 'dueAtTime'");
    view = finder.findRequiredView(source, R.id.client, "field 'clientSpinner'");
    target.clientSpinner = finder.castView(view, R.id.client, "field 'clientSpinner'");
    view = finder.findRequiredView(source, R.id.alarm, "field 'alarm'");
    target.alarm = finder.castView(view, R.id.alarm, "field 'alarm'");
    view = finder.findRequiredView(source, R.id.taskType, "field 'taskTypeSpinner'");
    target.taskTypeSpinner = finder.castView(view, R.id.taskType, "field 'taskTypeSpinner'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The parent unbind runs first; then every field bound here is set back to null.
    target.dueAtDate = null;
    target.dueAtTime = null;
    target.clientSpinner = null;
    target.alarm = null;
    target.taskTypeSpinner = null;
    target.description = null;
  }
}
