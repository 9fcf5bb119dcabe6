/*
 * Looks up tv_text for CareerPublishedJobCountViewHolder and stores it in mTitleTV. The returned
 * unbinder's unbind nulls that field.
 */
package com.cynefen.adapter.connection.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CareerPublishedJobCountViewHolder$$ViewBinder<T extends CareerPublishedJobCountViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    PublishedJobCountViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws with the field name if tv_text is absent; castView throws if it is
    // not a TextView.
    target.mTitleTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_text, "field 'mTitleTV'"), R.id.tv_text, "field 'mTitleTV'");
    return unbinder;
  }

  protected PublishedJobCountViewHolderUnbinder<T> createUnbinder(T target) {
    return new PublishedJobCountViewHolderUnbinder<T>(target);
  }

  protected static class PublishedJobCountViewHolderUnbinder<T extends CareerPublishedJobCountViewHolder> implements Unbinder {
    private T target;

    protected PublishedJobCountViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null below, so this guard makes a second unbind fail loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Must null every field that bind assigned; here that is only mTitleTV.
     */
    protected void releaseViews(T target) {
      target.mTitleTV = null;
    }
  }
}
