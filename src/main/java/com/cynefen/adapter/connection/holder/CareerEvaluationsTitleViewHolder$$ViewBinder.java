/*
 * Finds tv_title in the item view and stores it in mTitleTV of CareerEvaluationsTitleViewHolder.
 * The returned unbinder sets that field back to null.
 */
package com.cynefen.adapter.connection.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CareerEvaluationsTitleViewHolder$$ViewBinder<T extends CareerEvaluationsTitleViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    TitleViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // If tv_title is absent, or is not a TextView, this throws with the field name in the message.
    target.mTitleTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'"), R.id.tv_title, "field 'mTitleTV'");
    return unbinder;
  }

  protected TitleViewHolderUnbinder<T> createUnbinder(T target) {
    return new TitleViewHolderUnbinder<T>(target);
  }

  protected static class TitleViewHolderUnbinder<T extends CareerEvaluationsTitleViewHolder> implements Unbinder {
    private T target;

    protected TitleViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing target after the release makes unbind single-use; calling it again throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mTitleTV = null;
    }
  }
}
