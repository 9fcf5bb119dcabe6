/*
 * Fills FindPasswordActivity's account field from source through finder; reset sets it back to
 * null.
 */
package com.cynefen.activity.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class FindPasswordActivity$$ViewInjector<T extends FindPasswordActivity> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.account = finder.a((View) finder.a(source, 2131820908, "field 'account'"), 2131820908, "field 'account'");
  }

  @Override public void reset(T target) {
    target.account = null;
  }
}
