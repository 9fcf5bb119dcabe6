/*
 * Wires the skill-edit screen's views into a CareerSkillEditActivity and undoes that wiring later.
 * bind looks up six required views by id, casts each into its field on the target, and attaches
 * debounced click listeners to the submit and delete buttons that call postSkill and deleteSkill,
 * keeping those two button views on the returned unbinder. unbind nulls the target's fields,
 * detaches the two listeners and works once per bind.
 */
package com.cynefen.ui.activity.career;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;

public class CareerSkillEditActivity$$ViewBinder<T extends CareerSkillEditActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the two button views can be stored on it as
    // they are found; createUnbinder is protected so a subclass can supply its own unbinder.
    CareerSkillEditUnbinder<T> unbinder = createUnbinder(target);
    target.mScoreCILayout = finder.castView(finder.findRequiredView(source, R.id.cil_score, "field 'mScoreCILayout'"), R.id.cil_score, "field 'mScoreCILayout'");
    target.mSkillCategoryCILayout = finder.castView(finder.findRequiredView(source, R.id.cil_skill_category, "field 'mSkillCategoryCILayout'"), R.id.cil_skill_category, "field 'mSkillCategoryCILayout'");
    target.mSkillComplementCILayout = finder.castView(finder.findRequiredView(source, R.id.cil_skill_complement, "field 'mSkillComplementCILayout'"), R.id.cil_skill_complement, "field 'mSkillComplementCILayout'");
    View view;
    // One lookup serves both the field and the click handler, so the description names both for
    // the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.btn_submit_delete, "field 'mDeteleBtn' and method 'deleteSkill'");
    target.mDeteleBtn = finder.castView(view, R.id.btn_submit_delete, "field 'mDeteleBtn'");
    unbinder.deleteButton = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables, so a quick double
    // tap does not call deleteSkill twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteSkill();
      }
    });
    target.mIagGallery = finder.castView(finder.findRequiredView(source, R.id.iag_attachment, "field 'mIagGallery'"), R.id.iag_attachment, "field 'mIagGallery'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'postSkill'");
    target.mSubmitBtn = finder.castView(view, R.id.btn_submit, "field 'mSubmitBtn'");
    unbinder.submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postSkill();
      }
    });
    return unbinder;
  }

  protected CareerSkillEditUnbinder<T> createUnbinder(T target) {
    return new CareerSkillEditUnbinder<T>(target);
  }

  protected static class CareerSkillEditUnbinder<T extends CareerSkillEditActivity> implements Unbinder {
    private T target;

    /**
     * Kept so releaseViews can detach this button's listener independently of the target's own
     * field.
     */
    View deleteButton;

    View submitButton;

    protected CareerSkillEditUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after releasing, so a second unbind fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.mScoreCILayout = null;
      target.mSkillCategoryCILayout = null;
      target.mSkillComplementCILayout = null;
      // Removing the listener drops the view's reference to the anonymous class, which holds the
      // target.
      deleteButton.setOnClickListener(null);
      target.mDeteleBtn = null;
      target.mIagGallery = null;
      submitButton.setOnClickListener(null);
      target.mSubmitBtn = null;
    }
  }
}
