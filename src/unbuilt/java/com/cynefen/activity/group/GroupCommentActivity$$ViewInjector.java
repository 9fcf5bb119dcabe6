/*
 * Binds GroupCommentActivity.recyclerView to the R.id.rv_content view as a RecyclerView, and sets
 * it back to null in reset.
 */
package com.cynefen.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynefen.R;

public class GroupCommentActivity$$ViewInjector<T extends GroupCommentActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.recyclerView = (RecyclerView) finder.castView((View) finder.a(source, R.id.rv_content, "field 'mRvContent'"),
            R.id.rv_content, "field 'mRvContent'");
  }

  @Override
  public void reset(T target) {
    // Clearing the field drops the activity's reference to the list view.
    target.recyclerView = null;
  }
}
