/*
 * Binds InternshipActivity's views. For each view id it looks the view up in the source and casts
 * it into the matching field of the target. For the share, apply, favorite and floating apply
 * views it also attaches a listener that calls back into the activity. findRequiredView fails the
 * bind with the given description when an id is absent, so every listed id must exist in the
 * layout that setContentView inflated.
 */
package com.cynefen.ui.activity.internship;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

// Generated code from Butter Knife. Do not modify!
public class InternshipActivity$$ViewBinder<T extends InternshipActivity> implements ViewBinder<T> {
  /**
   * Reached from ButterKnife.bind(this) in InternshipActivity.onCreate, so the source is the
   * activity and its content view must already be inflated.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_salary, "field 'mSalary'");
    target.mSalary = finder.castView(view, R.id.tv_salary, "field 'mSalary'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.tv_city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.tv_content, "field 'mContent'");
    // The description names both the field and onShareClick, so an error for a missing view
    // reports both bindings that depend on it.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mShare' and method 'onShareClick'");
    target.mShare = finder.castView(view, R.id.iv_share, "field 'mShare'");
    // The listener goes on the same view whose reference was just stored; the binder passes itself
    // and the target, and the listener calls only the target.
    view.setOnClickListener(new ShareClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_recruit_count, "field 'mRecruitCount'");
    target.mRecruitCount = finder.castView(view, R.id.tv_recruit_count, "field 'mRecruitCount'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'mApply' and method 'onApplyClick'");
    target.mApply = finder.castView(view, R.id.btn_apply, "field 'mApply'");
    view.setOnClickListener(new ApplyClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'mFavorite' and method 'onFavoriteClick'");
    target.mFavorite = finder.castView(view, R.id.iv_favorite, "field 'mFavorite'");
    view.setOnClickListener(new FavoriteClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_work_time, "field 'mWorkTime'");
    target.mWorkTime = finder.castView(view, R.id.tv_work_time, "field 'mWorkTime'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'mCompanyName'");
    target.mCompanyName = finder.castView(view, R.id.tv_company_name, "field 'mCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_updated_at, "field 'mUpdatedAt'");
    target.mUpdatedAt = finder.castView(view, R.id.tv_updated_at, "field 'mUpdatedAt'");
    view = finder.findRequiredView(source, R.id.fab_apply, "field 'mApplyFAB' and method 'onFABApplyClick'");
    target.mApplyFAB = finder.castView(view, R.id.fab_apply, "field 'mApplyFAB'");
    view.setOnClickListener(new FabApplyClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.sv_container, "field 'mScrollContainer'");
    target.mScrollContainer = finder.castView(view, R.id.sv_container, "field 'mScrollContainer'");
    view = finder.findRequiredView(source, R.id.fl_apply_btn_container, "field 'mApplyBtnContainer'");
    target.mApplyBtnContainer = finder.castView(view, R.id.fl_apply_btn_container, "field 'mApplyBtnContainer'");
    // The empty Unbinder makes unbinding a no-op, so fields and listeners stay in place for the
    // activity's lifetime.
    return Unbinder.EMPTY;
  }
}
