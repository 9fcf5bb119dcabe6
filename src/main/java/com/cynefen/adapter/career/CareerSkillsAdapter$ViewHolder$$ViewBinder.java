/*
 * Finds the skill row's gallery and skill name views in the source by resource id, casts each to
 * its field's type and stores it on the holder. It then returns an unbinder that nulls both
 * fields. The quoted field names are used in the error raised when a view cannot be found or cast.
 */
package com.cynefen.adapter.career;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CareerSkillsAdapter$ViewHolder$$ViewBinder<T extends CareerSkillsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so it holds the target whose fields it will later clear.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iag_attachment, "field 'mIagGallery'");
    target.mIagGallery = finder.castView(view, R.id.iag_attachment, "field 'mIagGallery'");
    view = finder.findRequiredView(source, R.id.tv_skill_name, "field 'mSkillName'");
    target.mSkillName = finder.castView(view, R.id.tv_skill_name, "field 'mSkillName'");
    return unbinder;
  }
  /**
   * Protected so subclasses can return an unbinder that clears more fields.
   */
  protected SkillsViewUnbinder<T> createUnbinder(T target) {
    return new SkillsViewUnbinder<>(target);
  }
  protected static class SkillsViewUnbinder<T extends CareerSkillsAdapter.ViewHolder> implements Unbinder {
    private T target;
    protected SkillsViewUnbinder(T target) {
      this.target = target;
    }
    @Override public final void unbind() {
      // A second unbind throws because the first one dropped the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
    protected void clearFields(T target) {
      target.mIagGallery = null;
      target.mSkillName = null;
    }
  }
}
