/*
 * Binds PasswordModifyFragment's three password EditText fields by resource id and sends clicks on
 * one further view to submit; reset nulls those three fields.
 */
package com.cynefen.fragment.account;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PasswordModifyFragment$$ViewInjector<T extends PasswordModifyFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.a((View) finder.a(source, 2131821214, "field 'currentPassword'"), 2131821214, "field 'currentPassword'");
    target.currentPassword = (EditText) view;
    view = finder.a((View) finder.a(source, 2131821215, "field 'newPassword'"), 2131821215, "field 'newPassword'");
    target.newPassword = (EditText) view;
    view = finder.a((View) finder.a(source, 2131821216, "field 'confirmNewPassword'"), 2131821216, "field 'confirmNewPassword'");
    target.confirmNewPassword = (EditText) view;
    // This view is not stored on the fragment; it only carries the debounced listener that calls
    // submit.
    view = finder.a(source, 2131820710, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.submit();
        }
      });
  }

  @Override public void reset(T target) {
    target.currentPassword = null;
    target.newPassword = null;
    target.confirmNewPassword = null;
  }
}
