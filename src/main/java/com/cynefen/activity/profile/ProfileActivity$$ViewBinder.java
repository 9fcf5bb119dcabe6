package com.cynefen.activity.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Fills the four form fields ProfileActivity uses in onCreate. inject must run before setText is
 * called on them.
 */
public class ProfileActivity$$ViewBinder<T extends ProfileActivity>
implements ViewBinder<T>
{
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, 2131820871, "field 'name'");
    target.nameEditText = (EditText) finder.castView(view, 2131820871, "field 'name'");
    view = (View) finder.findRequiredView(source, 2131821227, "field 'major'");
    target.majorEditText = (EditText) finder.castView(view, 2131821227, "field 'major'");
    view = (View) finder.findRequiredView(source, 2131821225, "field 'education'");
    target.educationTextView = (TextView) finder.castView(view, 2131821225, "field 'education'");
    view = (View) finder.findRequiredView(source, 2131821226, "field 'universityTv'");
    target.universityTextView = (TextView) finder.castView(view, 2131821226, "field 'universityTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProfileActivity> implements Unbinder {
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
     * Nulls all four fields; reading them afterward throws NullPointerException.
     */
    protected void unbind(T target) {
      target.nameEditText = null;
      target.majorEditText = null;
      target.educationTextView = null;
      target.universityTextView = null;
    }
  }
}
