/*
 * Binds the five views of EvaluationsViewHolder (name, relation, avatar, content and time) by id
 * and returns an unbinder that nulls them again. Every lookup is required, so any layout used with
 * a subclass of the holder must supply all five ids.
 */
package com.cynefen.adapter.connection.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.widget.CircleImageView;

public class EvaluationsViewHolder$$ViewBinder<T extends EvaluationsViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    EvaluationsViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.mName = finder.castView((View) finder.findRequiredView(source, R.id.tv_primary, "field 'mName'"), R.id.tv_primary, "field 'mName'");
    target.mRelation = finder.castView((View) finder.findRequiredView(source, R.id.tv_relation, "field 'mRelation'"), R.id.tv_relation, "field 'mRelation'");
    // The avatar view is cast to CircleImageView, the field's declared type.
    target.mAvater = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvater'"), R.id.iv_avatar, "field 'mAvater'");
    target.mContext = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mContext'"), R.id.tv_content, "field 'mContext'");
    target.mTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTime'"), R.id.tv_time, "field 'mTime'");
    return unbinder;
  }

  protected EvaluationsViewHolderUnbinder<T> createUnbinder(T target) {
    return new EvaluationsViewHolderUnbinder<T>(target);
  }

  protected static class EvaluationsViewHolderUnbinder<T extends EvaluationsViewHolder> implements Unbinder {
    private T target;

    protected EvaluationsViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target makes a repeated unbind throw instead of touching a released holder.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Nulls the same five fields in bind order; keep this list in step with bind.
     */
    protected void releaseViews(T target) {
      target.mName = null;
      target.mRelation = null;
      target.mAvater = null;
      target.mContext = null;
      target.mTime = null;
    }
  }
}
