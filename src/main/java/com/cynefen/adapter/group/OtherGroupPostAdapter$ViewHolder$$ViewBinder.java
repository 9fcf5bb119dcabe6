/*
 * Binds the five row views of OtherGroupPostAdapter.ViewHolder by finding each by id in the source
 * and casting it into the holder field. It returns an Unbinder that nulls those fields once and
 * throws on a second unbind.
 */
package com.cynefen.adapter.group;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class OtherGroupPostAdapter$ViewHolder$$ViewBinder<T extends OtherGroupPostAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each lookup is cast to TextView; the quoted field name is what the finder reports if a view
    // is missing or has the wrong type.
    ViewBindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'mGroupNameTextView'");
    target.mGroupNameTextView = (TextView) finder.castView(view, R.id.tv_group_name, "field 'mGroupNameTextView'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mCommentCountTextView'");
    target.mCommentCountTextView = (TextView) finder.castView(view, R.id.tv_comment_count, "field 'mCommentCountTextView'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'mLikeCountTextView'");
    target.mLikeCountTextView = (TextView) finder.castView(view, R.id.tv_like_count, "field 'mLikeCountTextView'");
    view = finder.findRequiredView(source, R.id.tv_post_name, "field 'mPostNameTextView'");
    target.mPostNameTextView = (TextView) finder.castView(view, R.id.tv_post_name, "field 'mPostNameTextView'");
    view = finder.findRequiredView(source, R.id.tv_post_time, "field 'mPostTimeTextView'");
    target.mPostTimeTextView = (TextView) finder.castView(view, R.id.tv_post_time, "field 'mPostTimeTextView'");
    return unbinder;
  }

  /**
   * Overridable, so a subclass can supply an unbinder that clears further fields.
   */
  protected ViewBindingUnbinder<T> createUnbinder(T target) {
    return new ViewBindingUnbinder<>(target);
  }

  /**
   * Holds the bound holder until unbind clears it.
   */
  protected static class ViewBindingUnbinder<T extends OtherGroupPostAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewBindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the fields were already cleared, so a repeated call throws an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must cover the same five fields that bind sets, or the views would outlive unbind.
     */
    protected void clearViews(T target) {
      target.mGroupNameTextView = null;
      target.mCommentCountTextView = null;
      target.mLikeCountTextView = null;
      target.mPostNameTextView = null;
      target.mPostTimeTextView = null;
    }
  }
}
