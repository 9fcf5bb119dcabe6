/*
 * Binds and clears SearchGroupPostListFragment's one view field for ButterKnife. inject runs the
 * parent binding first, then stores the view with id layout_result_count in resultCountContainer.
 * reset runs the parent reset first, then nulls that field.
 */
package com.cynefen.fragment.group;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.cynefen.fragment.RecyclerFragment$$ViewInjector;
import com.cynefen.qbtmobileapp.R;

public class SearchGroupPostListFragment$$ViewInjector<T extends SearchGroupPostListFragment> extends RecyclerFragment$$ViewInjector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.a(source, R.id.layout_result_count, "field 'resultCountContainer'");
    target.resultCountContainer = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.resultCountContainer = null;
  }
}
