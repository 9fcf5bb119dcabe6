/*
 * Binds the five views of CareerEvaluationsViewHolder (time, content, avatar, relation and name)
 * by id from the item view. It returns an unbinder that nulls the same five fields. Every lookup
 * is required, so the holder's layout must contain all five ids with matching view types.
 */
package com.cynefen.adapter.connection.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.widget.CircleImageView;

public class CareerEvaluationsViewHolder$$ViewBinder<T extends CareerEvaluationsViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    CareerEvaluationsViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.mTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTime'"), R.id.tv_time, "field 'mTime'");
    target.mContext = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mContext'"), R.id.tv_content, "field 'mContext'");
    // iv_avatar is cast to the field's CircleImageView type, so the layout must use that widget
    // for this id.
    target.mAvater = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvater'"), R.id.iv_avatar, "field 'mAvater'");
    target.mRelation = finder.castView((View) finder.findRequiredView(source, R.id.tv_relation, "field 'mRelation'"), R.id.tv_relation, "field 'mRelation'");
    target.mName = finder.castView((View) finder.findRequiredView(source, R.id.tv_primary, "field 'mName'"), R.id.tv_primary, "field 'mName'");
    return unbinder;
  }

  protected CareerEvaluationsViewHolderUnbinder<T> createUnbinder(T target) {
    return new CareerEvaluationsViewHolderUnbinder<T>(target);
  }

  protected static class CareerEvaluationsViewHolderUnbinder<T extends CareerEvaluationsViewHolder> implements Unbinder {
    private T target;

    protected CareerEvaluationsViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Single use: target is nulled after the release, so a second call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Releases exactly the fields that bind set; a field added to bind needs a matching line here.
     */
    protected void releaseViews(T target) {
      target.mTime = null;
      target.mContext = null;
      target.mAvater = null;
      target.mRelation = null;
      target.mName = null;
    }
  }
}
