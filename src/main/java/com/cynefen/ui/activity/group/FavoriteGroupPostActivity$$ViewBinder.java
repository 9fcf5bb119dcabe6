/*
 * Binds the toolbar field of FavoriteGroupPostActivity for ButterKnife and returns an unbinder
 * that later nulls it.
 */
package com.cynefen.ui.activity.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.widget.Toolbar;

public class FavoriteGroupPostActivity$$ViewBinder<T extends FavoriteGroupPostActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FavoriteGroupPostUnbinder<T> unbinder = createUnbinder(target);
    // The required view found by id is cast to the field's Toolbar type. If the id is missing from
    // the source, this fails here rather than leaving the field null.
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    return unbinder;
  }

  protected FavoriteGroupPostUnbinder<T> createUnbinder(T target) {
    return new FavoriteGroupPostUnbinder<T>(target);
  }

  protected static class FavoriteGroupPostUnbinder<T extends FavoriteGroupPostActivity> implements Unbinder {
    private T target;

    protected FavoriteGroupPostUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because the first call drops the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mToolbar = null;
    }
  }
}
