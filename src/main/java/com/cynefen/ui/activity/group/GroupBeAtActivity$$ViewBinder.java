/*
 * Binds the toolbar field of GroupBeAtActivity for ButterKnife; the returned unbinder clears it on
 * unbind.
 */
package com.cynefen.ui.activity.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.widget.Toolbar;

public class GroupBeAtActivity$$ViewBinder<T extends GroupBeAtActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GroupBeAtUnbinder<T> unbinder = createUnbinder(target);
    // The view with id toolbar must exist in the source and is cast to the field's Toolbar type.
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    return unbinder;
  }

  protected GroupBeAtUnbinder<T> createUnbinder(T target) {
    return new GroupBeAtUnbinder<T>(target);
  }

  protected static class GroupBeAtUnbinder<T extends GroupBeAtActivity> implements Unbinder {
    private T target;

    protected GroupBeAtUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is dropped after clearing, so calling unbind a second time throws instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.toolbar = null;
    }
  }
}
