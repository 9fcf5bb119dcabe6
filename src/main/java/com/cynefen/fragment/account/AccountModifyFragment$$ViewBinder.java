package com.cynefen.fragment.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AccountModifyFragment$$ViewBinder<T extends com.cynefen.fragment.account.AccountModifyFragment> implements ViewBinder<T> {
  /**
   * findRequiredView fails if the layout lacks any of these ids, so all three fields and the
   * submit view must exist.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, 2131820707, "field 'email'");
    target.emailView = finder.castView(view, 2131820707, "field 'email'");
    view = finder.findRequiredView(source, 2131820708, "field 'username'");
    target.usernameView = finder.castView(view, 2131820708, "field 'username'");
    view = finder.findRequiredView(source, 2131820709, "field 'password'");
    target.passwordView = finder.castView(view, 2131820709, "field 'password'");
    // The debouncing listener drops rapid repeat clicks, which limits duplicate submits.
    view = finder.findRequiredView(source, 2131820710, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.submit();
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.cynefen.fragment.account.AccountModifyFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The view references are cleared so the fragment stops holding them.
     */
    protected void unbind(T target) {
      target.emailView = null;
      target.usernameView = null;
      target.passwordView = null;
    }
  }
}
