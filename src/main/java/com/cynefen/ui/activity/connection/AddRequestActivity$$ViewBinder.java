/*
 * Connects an AddRequestActivity to its layout: bind looks up each required view by id through the
 * Finder, casts it to the field's type and stores it on the target, and routes clicks on the
 * submit view to createFriend. The returned unbinder holds the target and the submit view. unbind
 * nulls every bound field and detaches the click listener, and it may run only once.
 */
package com.cynefen.ui.activity.connection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class AddRequestActivity$$ViewBinder<T extends AddRequestActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so the submit view can be recorded on it as soon as it is found.
    AddRequestActivity$$ViewBinder.AddRequestUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_time_label, "field 'mTimeLabel'");
    target.mTimeLabel = finder.castView(view, R.id.tv_time_label, "field 'mTimeLabel'");
    view = finder.findRequiredView(source, R.id.iv_triangle, "field 'mTriangle'");
    target.mTriangle = finder.castView(view, R.id.iv_triangle, "field 'mTriangle'");
    // The description names both the field and the click method, so a missing submit view is
    // reported against both.
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'createFriend'");
    target.mSubmitBtn = finder.castView(view, R.id.submit, "field 'mSubmitBtn'");
    // Kept separately so releaseViews can still reach the view to remove its listener.
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.createFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.drm_relation, "field 'mRelationDropMenu'");
    target.mRelationDropMenu = finder.castView(view, R.id.drm_relation, "field 'mRelationDropMenu'");
    view = finder.findRequiredView(source, R.id.edt_message, "field 'mMessageEdt'");
    target.mMessageEdt = finder.castView(view, R.id.edt_message, "field 'mMessageEdt'");
    return unbinder;
  }

  protected AddRequestActivity$$ViewBinder.AddRequestUnbinder<T> createUnbinder(T target) {
    return new AddRequestActivity$$ViewBinder.AddRequestUnbinder<T>(target);
  }

  protected static class AddRequestUnbinder<T extends AddRequestActivity> implements Unbinder {
    private T target;

    View submitView;

    protected AddRequestUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds the target already null and throws instead of releasing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mTimeLabel = null;
      target.mTriangle = null;
      submitView.setOnClickListener(null);
      target.mSubmitBtn = null;
      target.mRelationDropMenu = null;
      target.mMessageEdt = null;
    }
  }
}
