/*
 * Binds the views of SearchGroupPostCommentListAdapter.ViewHolder by resource id and clears them
 * again on unbind. bind looks up each view in source through the Finder, casts it into the
 * matching holder field and returns an unbinder that holds the target. That unbinder nulls the
 * same nine fields and drops its reference, so one bind pairs with exactly one unbind.
 */
package com.cynefen.adapter.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class SearchGroupPostCommentListAdapter$ViewHolder$$ViewBinder<T extends SearchGroupPostCommentListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from source; the quoted field name is the text
    // used in that failure.
    view = finder.findRequiredView(source, R.id.tv_like, "field 'mLikeTv'");
    target.mLikeTv = finder.castView(view, R.id.tv_like, "field 'mLikeTv'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'mGroupName'");
    target.mGroupName = finder.castView(view, R.id.tv_group_name, "field 'mGroupName'");
    view = finder.findRequiredView(source, R.id.gl_images, "field 'mImagesContainer'");
    target.mImagesContainer = finder.castView(view, R.id.gl_images, "field 'mImagesContainer'");
    view = finder.findRequiredView(source, R.id.tv_created_at, "field 'mCreatedAtTextView'");
    target.mCreatedAtTextView = finder.castView(view, R.id.tv_created_at, "field 'mCreatedAtTextView'");
    view = finder.findRequiredView(source, R.id.tv_post_name, "field 'mPostSubject'");
    target.mPostSubject = finder.castView(view, R.id.tv_post_name, "field 'mPostSubject'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mContentTextView'");
    target.mContentTextView = finder.castView(view, R.id.tv_content, "field 'mContentTextView'");
    view = finder.findRequiredView(source, R.id.iv_image_large, "field 'mLargeImageView'");
    target.mLargeImageView = finder.castView(view, R.id.iv_image_large, "field 'mLargeImageView'");
    view = finder.findRequiredView(source, R.id.iv_commenter_portrait, "field 'mCommenterPortraitImageView'");
    target.mCommenterPortraitImageView = finder.castView(view, R.id.iv_commenter_portrait, "field 'mCommenterPortraitImageView'");
    view = finder.findRequiredView(source, R.id.tv_commenter_name, "field 'mCommenterNameTextView'");
    target.mCommenterNameTextView = finder.castView(view, R.id.tv_commenter_name, "field 'mCommenterNameTextView'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass can return an unbinder that also clears its own fields.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends SearchGroupPostCommentListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mLikeTv = null;
      target.mGroupName = null;
      target.mImagesContainer = null;
      target.mCreatedAtTextView = null;
      target.mPostSubject = null;
      target.mContentTextView = null;
      target.mLargeImageView = null;
      target.mCommenterPortraitImageView = null;
      target.mCommenterNameTextView = null;
    }
  }
}
