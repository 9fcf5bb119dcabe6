/*
 * Adds to the recycler-fragment bindings a debounced click listener on the share container that
 * calls onShareClick. The container is stored only in the unbinder, not on the fragment, so
 * releaseFields can remove the listener again.
 */
package com.cynefen.ui.fragment.connection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cynefen.R;
import com.cynefen.ui.fragment.RecyclerFragment$$ViewBinder;

public class MyEvaluationsFragment$$ViewBinder<T extends MyEvaluationsFragment> extends RecyclerFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    MyEvaluationsFragmentUnbinder<T> unbinder = (MyEvaluationsFragmentUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.fl_share_container, "method 'onShareClick'");
    unbinder.shareContainer = view;
    // DebouncingOnClickListener drops clicks that follow too closely on the previous one, so a
    // burst of taps starts one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick();
      }
    });
    return unbinder;
  }

  @Override protected MyEvaluationsFragmentUnbinder<T> createUnbinder(T target) {
    return new MyEvaluationsFragmentUnbinder<T>(target);
  }

  protected static class MyEvaluationsFragmentUnbinder<T extends MyEvaluationsFragment> extends RecyclerFragment$$ViewBinder.RecyclerUnbinder<T> {
    View shareContainer;

    protected MyEvaluationsFragmentUnbinder(T target) {
      super(target);
    }

    @Override protected void releaseFields(T target) {
      super.releaseFields(target);

      // Removing the listener drops its reference to the fragment.
      shareContainer.setOnClickListener(null);
    }
  }
}
