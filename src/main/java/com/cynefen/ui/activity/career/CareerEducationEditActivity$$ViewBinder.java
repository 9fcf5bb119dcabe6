/*
 * Wires CareerEducationEditActivity's annotated fields to the layout's views and attaches click
 * handlers that forward taps to the activity's methods. bind looks up each required view and casts
 * it into its field. For the seven clickable views it also keeps the view in the unbinder, so the
 * listener can be removed later. The returned unbinder is single-use: unbind clears every field
 * and listener once, then refuses further calls. The listeners call back into target, so the
 * activity stays reachable from its views until unbind runs.
 */
package com.cynefen.ui.activity.career;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import carbon.widget.LinearLayout;

import com.cynefen.R;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.ui.view.career.CareerInfoMultiLineLayout;

public class CareerEducationEditActivity$$ViewBinder<T extends CareerEducationEditActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as it is found.
    CareerEducationUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView throw with the quoted description, so every one of these
    // views is mandatory.
    view = finder.findRequiredView(source, R.id.cil_end_time, "field 'mEndTimeCILayout' and method 'chooseEndTime'");
    target.mEndTimeCILayout = finder.castView(view, R.id.cil_end_time, "field 'mEndTimeCILayout'");
    // Kept so clearBindings can detach this listener without going through the activity's field.
    unbinder.endTimeView = view;
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself on the main
    // thread, so a quick double tap runs chooseEndTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEndTime();
      }
    });
    view = finder.findRequiredView(source, R.id.cil_course, "field 'mCouresCILayout'");
    target.mCouresCILayout = finder.castView(view, R.id.cil_course, "field 'mCouresCILayout'");
    view = finder.findRequiredView(source, R.id.sv_scroll, "field 'mScrolView'");
    target.mScrolView = finder.castView(view, R.id.sv_scroll, "field 'mScrolView'");
    view = finder.findRequiredView(source, R.id.cil_major, "field 'mMajorCILayout'");
    target.mMajorCILayout = finder.castView(view, R.id.cil_major, "field 'mMajorCILayout'");
    view = finder.findRequiredView(source, R.id.cil_start_time, "field 'mStartTimeCILayout' and method 'chooseStartTime'");
    target.mStartTimeCILayout = finder.castView(view, R.id.cil_start_time, "field 'mStartTimeCILayout'");
    unbinder.startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStartTime();
      }
    });
    view = finder.findRequiredView(source, R.id.cil_school, "field 'mSchoolCILayout' and method 'chooseSchool'");
    target.mSchoolCILayout = finder.castView(view, R.id.cil_school, "field 'mSchoolCILayout'");
    unbinder.schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_more_container, "field 'mMoreContainer'");
    target.mMoreContainer = finder.castView(view, R.id.ll_more_container, "field 'mMoreContainer'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mMore' and method 'showMore'");
    target.mMore = finder.castView(view, R.id.tv_more, "field 'mMore'");
    unbinder.moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMore();
      }
    });
    // Taps on the degree row call chooseMajor, which in the activity opens the degree picker.
    view = finder.findRequiredView(source, R.id.cil_degree, "field 'mDegreeCILayout' and method 'chooseMajor'");
    target.mDegreeCILayout = finder.castView(view, R.id.cil_degree, "field 'mDegreeCILayout'");
    unbinder.degreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseMajor();
      }
    });
    // Submit and delete are wired the same way, forwarding to postEducation and deleteEducation.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'postEducation'");
    target.mSubmitBtn = finder.castView(view, R.id.btn_submit, "field 'mSubmitBtn'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postEducation();
      }
    });
    view = finder.findRequiredView(source, R.id.cil_tutor, "field 'mTutorCILayout'");
    target.mTutorCILayout = finder.castView(view, R.id.cil_tutor, "field 'mTutorCILayout'");
    view = finder.findRequiredView(source, R.id.cil_gpa, "field 'mGpaCILayout'");
    target.mGpaCILayout = finder.castView(view, R.id.cil_gpa, "field 'mGpaCILayout'");
    view = finder.findRequiredView(source, R.id.btn_submit_delete, "field 'mDeleteBtn' and method 'deleteEducation'");
    target.mDeleteBtn = finder.castView(view, R.id.btn_submit_delete, "field 'mDeleteBtn'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteEducation();
      }
    });
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can supply an unbinder that clears extra bindings.
   */
  protected CareerEducationUnbinder<T> createUnbinder(T target) {
    return new CareerEducationUnbinder<T>(target);
  }

  /**
   * Holds the target plus the seven views that received listeners; bind fills the package-private
   * view fields.
   */
  protected static class CareerEducationUnbinder<T extends CareerEducationEditActivity> implements Unbinder {
    private T target;

    View endTimeView;

    View startTimeView;

    View schoolView;

    View moreView;

    View degreeView;

    View submitView;

    View deleteView;

    protected CareerEducationUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Second and later calls throw, since target is nulled below after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      // Listeners are detached through the stored views because the anonymous listeners capture
      // target and would otherwise keep the activity reachable from those views.
      endTimeView.setOnClickListener(null);
      target.mEndTimeCILayout = null;
      target.mCouresCILayout = null;
      target.mScrolView = null;
      target.mMajorCILayout = null;
      startTimeView.setOnClickListener(null);
      target.mStartTimeCILayout = null;
      schoolView.setOnClickListener(null);
      target.mSchoolCILayout = null;
      target.mMoreContainer = null;
      moreView.setOnClickListener(null);
      target.mMore = null;
      degreeView.setOnClickListener(null);
      target.mDegreeCILayout = null;
      submitView.setOnClickListener(null);
      target.mSubmitBtn = null;
      target.mTutorCILayout = null;
      target.mGpaCILayout = null;
      deleteView.setOnClickListener(null);
      target.mDeleteBtn = null;
    }
  }
}
