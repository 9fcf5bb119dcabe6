/*
 * Connects MyCareerActivity's annotated fields to views in its layout and undoes that link later.
 * bind looks up each required view by id in the given source, casts it to the field's type and
 * stores it on the target. It also wires the preview menu item's clicks to target.previewCareer().
 * It returns an unbinder holding the target and the preview view, and that unbinder's single
 * allowed unbind call nulls every field and detaches the click listener.
 */
package com.cynefen.ui.activity.career;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class MyCareerActivity$$ViewBinder<T extends MyCareerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, final Object source) {
    // The unbinder is made first so the preview view can be recorded on it during binding;
    // createUnbinder is the hook a subclass can override to supply its own unbinder.
    MyCareerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup fails with the quoted field description when the id is absent from the source or
    // the view has the wrong type, so every id bound here must exist in the layout.
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mName'"), R.id.tv_name, "field 'mName'");
    target.mEditProfile = finder.castView(finder.findRequiredView(source, R.id.btn_edit_profile, "field 'mEditProfile'"), R.id.btn_edit_profile, "field 'mEditProfile'");
    target.mRvContent = finder.castView(finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'"), R.id.rv_content, "field 'mRvContent'");
    target.mAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar'"), R.id.iv_avatar, "field 'mAvatar'");
    target.mExperience = finder.castView(finder.findRequiredView(source, R.id.tv_experience, "field 'mExperience'"), R.id.tv_experience, "field 'mExperience'");
    // This field is a plain View, so its lookup needs no cast.
    target.mObjectiveContainer = finder.findRequiredView(source, R.id.ll_objective_container, "field 'mObjectiveContainer'");
    target.mCity = finder.castView(finder.findRequiredView(source, R.id.tv_city, "field 'mCity'"), R.id.tv_city, "field 'mCity'");
    View view = finder.findRequiredView(source, R.id.menu_preview_career, "field 'mPreviewCareer' and method 'previewCareer'");
    target.mPreviewCareer = view;
    // Kept on the unbinder so unbind can remove the listener without relying on the target's
    // field.
    unbinder.mPreviewView = view;
    // The debouncing listener ignores rapid repeat clicks instead of running previewCareer for
    // each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.previewCareer();
      }
    });
    target.mEducation = finder.castView(finder.findRequiredView(source, R.id.tv_education, "field 'mEducation'"), R.id.tv_education, "field 'mEducation'");
    target.mObjectiveIntention = finder.castView(finder.findRequiredView(source, R.id.tv_objective_intention, "field 'mObjectiveIntention'"), R.id.tv_objective_intention, "field 'mObjectiveIntention'");
    target.mWarning = finder.castView(finder.findRequiredView(source, R.id.tv_warning, "field 'mWarning'"), R.id.tv_warning, "field 'mWarning'");
    target.mObjectiveCity = finder.castView(finder.findRequiredView(source, R.id.tv_objective_city, "field 'mObjectiveCity'"), R.id.tv_objective_city, "field 'mObjectiveCity'");
    return unbinder;
  }

  protected MyCareerUnbinder<T> createUnbinder(T target) {
    return new MyCareerUnbinder<>(target);
  }

  protected static class MyCareerUnbinder<T extends MyCareerActivity> implements Unbinder {
    private T target;

    View mPreviewView;

    protected MyCareerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is nulled below after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mToolbar = null;
      target.mName = null;
      target.mEditProfile = null;
      target.mRvContent = null;
      target.mAvatar = null;
      target.mExperience = null;
      target.mObjectiveContainer = null;
      target.mCity = null;
      // Removing the listener drops the anonymous class's captured reference to the target.
      mPreviewView.setOnClickListener(null);
      target.mPreviewCareer = null;
      target.mEducation = null;
      target.mObjectiveIntention = null;
      target.mWarning = null;
      target.mObjectiveCity = null;
    }
  }
}
