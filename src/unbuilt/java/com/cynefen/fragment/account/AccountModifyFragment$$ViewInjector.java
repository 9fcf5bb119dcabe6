/*
 * Binds the fragment's email, username and password fields to views found by resource id in the
 * given source. It also routes clicks on a fourth view to submit; reset only nulls the three
 * fields.
 */
package com.cynefen.fragment.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

public class AccountModifyFragment$$ViewInjector<T extends com.cynefen.fragment.account.AccountModifyFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the view is absent; the quoted text names the field in that
    // failure.
    view = finder.findRequiredView(source, 2131820707, "field 'email'");
    target.emailView = finder.castView(view, 2131820707, "field 'email'");
    view = finder.findRequiredView(source, 2131820708, "field 'username'");
    target.usernameView = finder.castView(view, 2131820708, "field 'username'");
    view = finder.findRequiredView(source, 2131820709, "field 'password'");
    target.passwordView = finder.castView(view, 2131820709, "field 'password'");
    view = finder.findRequiredView(source, 2131820710, "method 'submit'");
    // The debouncing listener drops rapid repeat taps, so one burst of clicks does not queue
    // several submit requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.submit();
        }
      });
  }

  @Override public void reset(T target) {
    target.emailView = null;
    target.usernameView = null;
    target.passwordView = null;
  }
}
