/*
 * Binds the experience editor's eight views from its layout and wires four of them (join date,
 * leave date, submit and delete) to click handlers on the activity. Each clickable view is also
 * kept on the unbinder so that unbind can detach its listener before nulling the field. The other
 * four (the attachment gallery and the company, job title and job duty layouts) are plain field
 * bindings with no listener. bind must finish before the activity reads any of these fields, and
 * the unbinder clears them once.
 */
package com.cynefen.ui.activity.career;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class CareerExperienceEditActivity$$ViewBinder<T extends CareerExperienceEditActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ExperienceEditUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every clickable view, so each value is copied onto the unbinder
    // right after its lookup, before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.cil_join_job_time, "field 'mJoinTimeCILayout' and method 'showJoinJobTime'");
    target.mJoinTimeCILayout = finder.castView(view, R.id.cil_join_job_time, "field 'mJoinTimeCILayout'");
    unbinder.joinTimeView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
    // double tap opens the join date picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showJoinJobTime();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit_delete, "field 'mDeleteBtn' and method 'deleteExperience'");
    target.mDeleteBtn = finder.castView(view, R.id.btn_submit_delete, "field 'mDeleteBtn'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteExperience();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'submitExperience'");
    target.mSubmitBtn = finder.castView(view, R.id.btn_submit, "field 'mSubmitBtn'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitExperience();
      }
    });
    view = finder.findRequiredView(source, R.id.cil_leave_job_time, "field 'mLeaveTimeCILayout' and method 'showLeaveJobTime'");
    target.mLeaveTimeCILayout = finder.castView(view, R.id.cil_leave_job_time, "field 'mLeaveTimeCILayout'");
    unbinder.leaveTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLeaveJobTime();
      }
    });
    // Views bound from here on get no listener, so the unbinder keeps no reference to them.
    target.mIagGallery = finder.castView(finder.findRequiredView(source, R.id.iag_attachment, "field 'mIagGallery'"), R.id.iag_attachment, "field 'mIagGallery'");
    target.mJobTitleCILayout = finder.castView(finder.findRequiredView(source, R.id.cil_job_title, "field 'mJobTitleCILayout'"), R.id.cil_job_title, "field 'mJobTitleCILayout'");
    target.mCompanyCILayout = finder.castView(finder.findRequiredView(source, R.id.cil_company, "field 'mCompanyCILayout'"), R.id.cil_company, "field 'mCompanyCILayout'");
    target.mJobDutyCILayout = finder.castView(finder.findRequiredView(source, R.id.cil_job_duty, "field 'mJobDutyCILayout'"), R.id.cil_job_duty, "field 'mJobDutyCILayout'");
    return unbinder;
  }

  protected ExperienceEditUnbinder<T> createUnbinder(T target) {
    return new ExperienceEditUnbinder<T>(target);
  }

  protected static class ExperienceEditUnbinder<T extends CareerExperienceEditActivity> implements Unbinder {
    private T target;

    /**
     * These four references exist only so clearViews can remove the listeners set in bind.
     */
    View joinTimeView;

    View deleteView;

    View submitView;

    View leaveTimeView;

    protected ExperienceEditUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so a second unbind throws instead of touching the views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      // Each listener is removed before its field is nulled; the listeners capture target and
      // would otherwise still call into it on a click.
      joinTimeView.setOnClickListener(null);
      target.mJoinTimeCILayout = null;
      deleteView.setOnClickListener(null);
      target.mDeleteBtn = null;
      submitView.setOnClickListener(null);
      target.mSubmitBtn = null;
      leaveTimeView.setOnClickListener(null);
      target.mLeaveTimeCILayout = null;
      target.mIagGallery = null;
      target.mJobTitleCILayout = null;
      target.mCompanyCILayout = null;
      target.mJobDutyCILayout = null;
    }
  }
}
