/*
 * Binds the views of a GroupPostActivity layout to the activity's fields by resource id, and
 * routes taps on the comment button to the activity's onComment. reset clears every field that
 * inject filled. inject must run before any code reads those fields, and after reset they are all
 * null.
 */
package com.cynefen.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import carbon.widget.FrameLayout;
import carbon.widget.ImageActionButton;

import com.cynefen.R;
import com.cynefen.widget.Toolbar;

public class GroupPostActivity$$ViewInjector<T extends GroupPostActivity> implements ButterKnife.Injector<T> {
  /**
   * Each id is passed with a string naming the field it fills. The finder uses that string in its
   * error when a view is missing or has the wrong type. castView checks the view against the
   * field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mToolbar = (Toolbar) finder.castView((View) finder.a(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mRvContent = (RecyclerView) finder.castView((View) finder.a(source, R.id.rvContent, "field 'mRvContent'"), R.id.rvContent, "field 'mRvContent'");
    // The comment button's view is kept in a local because it is used twice: it is stored in
    // mIabComment and given a click listener.
    view = (View) finder.a(source, R.id.iabComment, "field 'mIabComment' and method 'onComment'");
    target.mIabComment = (ImageActionButton) finder.castView(view, R.id.iabComment, "field 'mIabComment'");
    // DebouncingOnClickListener ignores rapid repeated taps and sends the rest to doClick. target
    // is final so the anonymous listener can capture it and call onComment.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onComment();
        }
      });
    target.mFavorite = (ImageView) finder.castView((View) finder.a(source, R.id.favorite, "field 'mFavorite'"), R.id.favorite, "field 'mFavorite'");
    target.mLike = (ImageView) finder.castView((View) finder.a(source, R.id.like, "field 'mLike'"), R.id.like, "field 'mLike'");
    target.mGroupNameContainer = (FrameLayout) finder.castView((View) finder.a(source, R.id.groupname_container, "field 'mGroupNameContainer'"), R.id.groupname_container, "field 'mGroupNameContainer'");
    target.mGroupName = (TextView) finder.castView((View) finder.a(source, R.id.group_name, "field 'mGroupName'"), R.id.group_name, "field 'mGroupName'");
  }

  /**
   * Nulls exactly the seven fields that inject set, so the activity keeps no view references after
   * reset.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mRvContent = null;
    target.mIabComment = null;
    target.mFavorite = null;
    target.mLike = null;
    target.mGroupNameContainer = null;
    target.mGroupName = null;
  }
}
