package com.cynefen.fragment.job;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynefen.fragment.RecyclerFragment$$ViewInjector;

/**
 * Binds keywordView and three click handlers. findRequiredView fails if any of these views is
 * missing from the layout. The handlers open the keyword screen, reload the list and open search
 * settings.
 */
public class JobListFragment$$ViewInjector<T extends JobListFragment> extends RecyclerFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131820715, "field 'keyword' and method 'setKeyword'");
    target.keywordView = finder.castView(view, 2131820715, "field 'keyword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.startKeywordActivity();
        }
      });
    view = finder.findRequiredView(source, 2131820955, "method 'search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.reload();
        }
      });
    view = finder.findRequiredView(source, 2131820954, "method 'filter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.openSearchSettings();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Clearing keywordView makes JobListFragment.onEvent ignore search changes until the next
    // injection.
    target.keywordView = null;
  }
}
