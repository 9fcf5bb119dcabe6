package com.cynefen.fragment.job;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cynefen.fragment.RecyclerFragment$$ViewBinder;

/**
 * Binds keywordView and three click handlers. findRequiredView fails if any of these views is
 * missing from the layout. The handlers open the keyword screen, reload the list and open search
 * settings.
 */
public class JobListFragment$$ViewBinder<T extends JobListFragment> extends RecyclerFragment$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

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
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends JobListFragment> extends RecyclerFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);

      // Clearing keywordView makes JobListFragment.onEvent ignore search changes until the next
      // injection.
      target.keywordView = null;
    }
  }
}
