/*
 * Fills FeedbackActivity's content and email fields from source through finder; reset sets both
 * back to null.
 */
package com.cynefen.activity.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class FeedbackActivity$$ViewInjector<T extends FeedbackActivity> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.content = finder.a((View) finder.a(source, 2131820884, "field 'content'"), 2131820884, "field 'content'");
    target.email = finder.a((View) finder.a(source, 2131820707, "field 'email'"), 2131820707, "field 'email'");
  }

  @Override public void reset(T target) {
    target.content = null;
    target.email = null;
  }
}
