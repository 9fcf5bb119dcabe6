/*
 * Binds each @Bind-annotated view field of a MyFragment to the view with the matching id;
 * ButterKnife.bind(this, contentView) in MyFragment runs it. Each field is found with
 * findRequiredView and then cast with castView to the field's declared type. The container fields
 * are declared as View and take the found view without a cast. The quoted field names only feed
 * ButterKnife's error messages: a layout lacking any of these ids makes binding fail rather than
 * leave a null field.
 */
package com.cynefen.ui.fragment.job.apply;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind, and finder searches for each id within it.
   */
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_objective_city, "field 'mObjectiveCity'");
    target.mObjectiveCity = finder.castView(view, R.id.tv_objective_city, "field 'mObjectiveCity'");
    view = finder.findRequiredView(source, R.id.ll_city_age_container, "field 'mCityAgeContainer'");
    // mCityAgeContainer is declared as View, so no cast is needed.
    target.mCityAgeContainer = view;
    view = finder.findRequiredView(source, R.id.tv_university, "field 'mUniversity'");
    target.mUniversity = finder.castView(view, R.id.tv_university, "field 'mUniversity'");
    view = finder.findRequiredView(source, R.id.btn_edit_profile, "field 'mEditProfile'");
    target.mEditProfile = finder.castView(view, R.id.btn_edit_profile, "field 'mEditProfile'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
    target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.ll_education_container, "field 'mEducationContainer'");
    // Also declared as View, like mObjectiveContainer below.
    target.mEducationContainer = view;
    view = finder.findRequiredView(source, R.id.tv_objective_intention, "field 'mObjectiveIntention'");
    target.mObjectiveIntention = finder.castView(view, R.id.tv_objective_intention, "field 'mObjectiveIntention'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.iv_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.ll_objective_container, "field 'mObjectiveContainer'");
    target.mObjectiveContainer = view;
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.appbar_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'mVip'");
    target.mVip = finder.castView(view, R.id.iv_vip, "field 'mVip'");
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'mGender'");
    target.mGender = finder.castView(view, R.id.iv_gender, "field 'mGender'");
    view = finder.findRequiredView(source, R.id.tv_major, "field 'mMajor'");
    target.mMajor = finder.castView(view, R.id.tv_major, "field 'mMajor'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTips'");
    target.mTips = finder.castView(view, R.id.tv_tips, "field 'mTips'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.tv_city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    // This is the SwipeRefreshLayout that onCreateView gives a refresh listener and that
    // onOffsetChanged enables or disables.
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mAge'");
    // All fields are set before bind returns; a failed lookup part-way stops binding and leaves
    // the later fields unset.
    target.mAge = finder.castView(view, R.id.tv_age, "field 'mAge'");
  }
}
