/*
 * Binds the toolbar of a MyGroupPostActivity to its mToolbar field and returns an unbinder that
 * clears that field again. The lookup is required, so bind must run after the activity's layout is
 * set or ButterKnife throws. Each bind may be unbound once.
 */
package com.cynefen.ui.activity.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.widget.Toolbar;

public class MyGroupPostActivity$$ViewBinder<T extends MyGroupPostActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder holds only the target, so it can be created before the field is filled.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder(target);
  }

  protected static class ActivityUnbinder<T extends MyGroupPostActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After a release the target is nulled, so a second unbind call throws here instead of
      // clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mToolbar = null;
    }
  }
}
