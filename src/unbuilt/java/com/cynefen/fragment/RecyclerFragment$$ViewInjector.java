/*
 * Assigns swipeRefreshLayout and emptyView on a RecyclerFragment from values returned by finder.a,
 * cast to their field types; reset sets both back to null so the fragment drops those view
 * references.
 */
package com.cynefen.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

public class RecyclerFragment$$ViewInjector<T extends RecyclerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.a((View) finder.a(source, 2131820911, "field 'mSwipeRefreshLayout'"),
        2131820911, "field 'mSwipeRefreshLayout'");
    target.emptyView = (View) finder.a(source, 2131820718, "field 'mEmptyView'");
  }

  @Override public void reset(T target) {
    target.swipeRefreshLayout = null;
    target.emptyView = null;
  }
}
