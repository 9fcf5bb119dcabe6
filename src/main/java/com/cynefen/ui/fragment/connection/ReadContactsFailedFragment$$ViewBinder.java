/*
 * Binds the tip text view and wires the retry button to retryFetch through a debounced listener,
 * keeping the button only in the unbinder. unbind nulls the tip field, removes the retry listener
 * and drops the target; it may run once per bind, and a second call throws IllegalStateException.
 */
package com.cynefen.ui.fragment.connection;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class ReadContactsFailedFragment$$ViewBinder<T extends ReadContactsFailedFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ReadContactsFailedFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mTvTip = finder.castView(finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'"), R.id.tv_tip, "field 'mTvTip'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'retryFetch'");
    // Stored so clearFields can later remove the click listener.
    unbinder.retryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The listener keeps the fragment reachable until clearFields removes it.
      @Override public void doClick(View p0) {
        target.retryFetch();
      }
    });
    return unbinder;
  }

  protected ReadContactsFailedFragmentUnbinder<T> createUnbinder(T target) {
    return new ReadContactsFailedFragmentUnbinder<T>(target);
  }

  protected static class ReadContactsFailedFragmentUnbinder<T extends ReadContactsFailedFragment> implements Unbinder {
    private T target;

    View retryButton;

    protected ReadContactsFailedFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mTvTip = null;

      retryButton.setOnClickListener(null);
    }
  }
}
