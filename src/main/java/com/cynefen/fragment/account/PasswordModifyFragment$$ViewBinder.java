package com.cynefen.fragment.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Wires the three password fields and the submit click. reset nulls only the fields.
 */
public class PasswordModifyFragment$$ViewBinder<T extends PasswordModifyFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.castView((View) finder.findRequiredView(source, 2131821214, "field 'currentPassword'"), 2131821214, "field 'currentPassword'");
    target.currentPassword = (EditText) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131821215, "field 'newPassword'"), 2131821215, "field 'newPassword'");
    target.newPassword = (EditText) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131821216, "field 'confirmNewPassword'"), 2131821216, "field 'confirmNewPassword'");
    target.confirmNewPassword = (EditText) view;
    // Debounced, so a rapid double tap calls submit once rather than posting twice.
    view = finder.findRequiredView(source, 2131820710, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.submit();
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PasswordModifyFragment> implements Unbinder {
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

    protected void unbind(T target) {
      target.currentPassword = null;
      target.newPassword = null;
      target.confirmNewPassword = null;
    }
  }
}
