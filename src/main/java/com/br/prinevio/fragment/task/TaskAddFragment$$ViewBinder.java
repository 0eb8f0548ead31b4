/*
 * Connects the widgets of the task add layout to TaskAddFragment's fields and clears them again.
 * bind lets the parent binder fill the inherited fields first. It then looks up six views by
 * resource id and casts each one into its field. unbind undoes this after the parent's unbind.
 */
package com.br.prinevio.fragment.task;

import android.view.View;

import butterknife.ButterKnife;

import com.br.prinevio.R;

// Generated code from Butter Knife. Do not modify!
public class TaskAddFragment$$ViewBinder<T extends com.br.prinevio.fragment.task.TaskAddFragment> extends com.br.prinevio.fragment.generic.GenericAddFragment$$ViewBinder<T> {
  /**
   * The quoted field name is used in Butter Knife's error text. findRequiredView fails if the
   * layout has no view with that id, and castView fails if the view is not the field's declared
   * type, such as EditText for dueAtDate.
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

    // Nulling each field drops the fragment's references to the unbound views.
    target.dueAtDate = null;
    target.dueAtTime = null;
    target.clientSpinner = null;
    target.alarm = null;
    target.taskTypeSpinner = null;
    target.description = null;
  }
}
