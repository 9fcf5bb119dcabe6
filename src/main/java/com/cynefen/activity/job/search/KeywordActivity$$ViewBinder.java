package com.cynefen.activity.job.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the three views KeywordActivity reads. findRequiredView fails at once when a view is
 * missing instead of leaving the field null.
 */
public class KeywordActivity$$ViewBinder<T extends KeywordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, 2131821159, "field 'gridView'");
    target.gridView = finder.castView(view, 2131821159, "field 'gridView'");
    view = finder.findRequiredView(source, 2131821160, "field 'listView'");
    target.listView = finder.castView(view, 2131821160, "field 'listView'");
    view = finder.findRequiredView(source, 2131820715, "field 'keyword'");
    target.keyword = finder.castView(view, 2131820715, "field 'keyword'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends KeywordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same three fields that inject sets.
     */
    protected void unbind(T target) {
      target.gridView = null;
      target.listView = null;
      target.keyword = null;
    }
  }
}
