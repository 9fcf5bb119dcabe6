/*
 * Connects a CreateEvaluationsActivity to its layout: bind finds the evaluation input and submit
 * button by id, stores them on the target, and routes submit clicks to postContent. The returned
 * unbinder keeps the target and the submit view, so unbind can clear both fields and detach the
 * listener, once only.
 */
package com.cynefen.ui.activity.connection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CreateEvaluationsActivity$$ViewBinder<T extends CreateEvaluationsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CreateEvaluationsActivity$$ViewBinder.CreateEvaluationsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edt_evaluations, "field 'mEvaluations'");
    target.mEvaluations = finder.castView(view, R.id.edt_evaluations, "field 'mEvaluations'");
    // The description names both the field and postContent and is used when the view is missing.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'postContent'");
    target.mSubmitBtn = finder.castView(view, R.id.btn_submit, "field 'mSubmitBtn'");
    // Stored so releaseViews can detach the listener after the field is cleared.
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.postContent();
      }
    });
    return unbinder;
  }

  protected CreateEvaluationsActivity$$ViewBinder.CreateEvaluationsUnbinder<T> createUnbinder(
      T target) {
    return new CreateEvaluationsActivity$$ViewBinder.CreateEvaluationsUnbinder<T>(target);
  }

  protected static class CreateEvaluationsUnbinder<T extends CreateEvaluationsActivity> implements Unbinder {
    private T target;

    View submitView;

    protected CreateEvaluationsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, since the target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mEvaluations = null;
      // The listener is removed before the field is nulled.
      submitView.setOnClickListener(null);
      target.mSubmitBtn = null;
    }
  }
}
