/*
 * Binds the other-section edit screen: it looks up the submit button and the text field by id as
 * required views, casts them into the activity's fields, and wires a debouncing click on submit
 * that calls submitOtherContent. The unbinder keeps the submit view so it can detach its listener
 * and null both fields once.
 */
package com.cynefen.ui.activity.career;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.widget.BusinessWordLengthWatchEditText;

public class CareerOtherEditActivity$$ViewBinder<T extends CareerOtherEditActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    OtherEditUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A layout without this id makes the lookup fail with the quoted description.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'submitOtherContent'");
    target.mSubmitBtn = finder.castView(view, R.id.btn_submit, "field 'mSubmitBtn'");
    // Stored so unbindViews can remove the listener.
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submitOtherContent();
      }
    });
    // No listener is set here, so only the field is bound.
    target.other = finder.castView(finder.findRequiredView(source, R.id.edt_hobby, "field 'other'"), R.id.edt_hobby, "field 'other'");
    return unbinder;
  }

  protected OtherEditUnbinder<T> createUnbinder(T target) {
    return new OtherEditUnbinder<T>(target);
  }

  protected static class OtherEditUnbinder<T extends CareerOtherEditActivity> implements Unbinder {
    private T target;

    View submitView;

    protected OtherEditUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target marks bindings as cleared, so a second call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Relies on bind having stored submitView before it is used here.
     */
    protected void unbindViews(T target) {
      submitView.setOnClickListener(null);
      target.mSubmitBtn = null;
      target.other = null;
    }
  }
}
