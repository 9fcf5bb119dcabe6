/*
 * Connects JobActivity's annotated fields and click handlers to views in the given source. Each id
 * is looked up with findRequiredView, cast to the field's type and stored. For a clickable id, the
 * same found view gets its listener before the shared view variable moves on to the next id.
 * Clicks on the apply button, the floating apply button, the favorite icon, the share icon and the
 * company info block are forwarded to the matching target methods.
 */
package com.cynefen.ui.activity.job;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import carbon.widget.Button;
import carbon.widget.FrameLayout;

import com.cynefen.R;
import com.cynefen.ui.widget.ObservableScrollView;

public class JobActivity$$ViewBinder<T extends JobActivity> implements ViewBinder<T> {
  /**
   * If any id used here is missing from the source, binding stops with an error that quotes the
   * field or method from the description string, so the layout must contain every one of these
   * ids.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_benefits_container, "field 'benefitsContainer'");
    target.benefitsContainer = finder.castView(view, R.id.ll_benefits_container, "field 'benefitsContainer'");
    view = finder.findRequiredView(source, R.id.tv_work_place, "field 'mWorkPlace'");
    target.mWorkPlace = finder.castView(view, R.id.tv_work_place, "field 'mWorkPlace'");
    // The description names both the field and the method, so a missing floating button reports
    // both of its uses.
    view = finder.findRequiredView(source, R.id.fab_apply, "field 'mApplyFAB' and method 'onFABApplyClick'");
    target.mApplyFAB = finder.castView(view, R.id.fab_apply, "field 'mApplyFAB'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on the floating
    // button calls onFABApplyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFABApplyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recruit_intention, "field 'mRecruitIntention'");
    target.mRecruitIntention = finder.castView(view, R.id.tv_recruit_intention, "field 'mRecruitIntention'");
    view = finder.findRequiredView(source, R.id.tv_salary, "field 'mSalary'");
    target.mSalary = finder.castView(view, R.id.tv_salary, "field 'mSalary'");
    view = finder.findRequiredView(source, R.id.ll_correlation_jobs_container, "field 'correlationJobsContainer'");
    // No castView here because the target field is typed as a plain View.
    target.correlationJobsContainer = view;
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'mCompanyName'");
    target.mCompanyName = finder.castView(view, R.id.tv_company_name, "field 'mCompanyName'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mShare' and method 'onShareClick'");
    target.mShare = finder.castView(view, R.id.iv_share, "field 'mShare'");
    // Share taps reach onShareClick through the same debouncing wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_degree, "field 'mDegree'");
    target.mDegree = finder.castView(view, R.id.tv_degree, "field 'mDegree'");
    view = finder.findRequiredView(source, R.id.fl_apply_btn_container, "field 'mApplyBtnContainer'");
    target.mApplyBtnContainer = finder.castView(view, R.id.fl_apply_btn_container, "field 'mApplyBtnContainer'");
    // One lookup serves both to store the favorite icon and to make it clickable.
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'mFavorite' and method 'onFavoriteClick'");
    target.mFavorite = finder.castView(view, R.id.iv_favorite, "field 'mFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFavoriteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_company_scale, "field 'mCompanyScale'");
    target.mCompanyScale = finder.castView(view, R.id.tv_company_scale, "field 'mCompanyScale'");
    view = finder.findRequiredView(source, R.id.sv_container, "field 'mScrollContainer'");
    target.mScrollContainer = finder.castView(view, R.id.sv_container, "field 'mScrollContainer'");
    view = finder.findRequiredView(source, R.id.tv_company_kind, "field 'mCompanyKind'");
    target.mCompanyKind = finder.castView(view, R.id.tv_company_kind, "field 'mCompanyKind'");
    view = finder.findRequiredView(source, R.id.ll_correlation_job_container, "field 'correlationJobContainer'");
    target.correlationJobContainer = finder.castView(view, R.id.ll_correlation_job_container, "field 'correlationJobContainer'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_updated_at, "field 'mUpdatedAt'");
    target.mUpdatedAt = finder.castView(view, R.id.tv_updated_at, "field 'mUpdatedAt'");
    view = finder.findRequiredView(source, R.id.tv_major, "field 'mMajor'");
    target.mMajor = finder.castView(view, R.id.tv_major, "field 'mMajor'");
    // The regular apply button and the floating one forward to different target methods, and both
    // of those call the presenter's apply.
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'mApply' and method 'onApplyClick'");
    target.mApply = finder.castView(view, R.id.btn_apply, "field 'mApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onApplyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.tv_content, "field 'mContent'");
    // The company info block is looked up only to get a click listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.ll_company_info_container, "method 'onCompanyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCompanyClick();
      }
    });
    // The empty Unbinder is returned, so unbinding resets none of these fields.
    return Unbinder.EMPTY;
  }
}
