/*
 * Fills each view field of a MyFragment from a layout source by resource id, and returns an
 * unbinder that later sets those same fields back to null. bind looks up every view as required
 * and casts it to the field's type, except mObjectiveContainer, which stays a plain View. The
 * string passed with each lookup names the field for the failure message. The unbinder holds the
 * fragment until unbind runs and then drops it, so a second unbind throws.
 */
package com.cynefen.ui.fragment.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so an id absent from the source stops binding at
   * that field, and the fields assigned before it stay set.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built before any lookup and returned at the end; a subclass can supply its
    // own through createUnbinder.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mObjectiveCity = finder.castView(finder.findRequiredView(source, R.id.tv_objective_city, "field 'mObjectiveCity'"), R.id.tv_objective_city, "field 'mObjectiveCity'");
    target.mVip = finder.castView(finder.findRequiredView(source, R.id.iv_vip, "field 'mVip'"), R.id.iv_vip, "field 'mVip'");
    target.mEditProfile = finder.castView(finder.findRequiredView(source, R.id.btn_edit_profile, "field 'mEditProfile'"), R.id.btn_edit_profile, "field 'mEditProfile'");
    target.mExperience = finder.castView(finder.findRequiredView(source, R.id.tv_experience, "field 'mExperience'"), R.id.tv_experience, "field 'mExperience'");
    target.mObjectiveIntention = finder.castView(finder.findRequiredView(source, R.id.tv_objective_intention, "field 'mObjectiveIntention'"), R.id.tv_objective_intention, "field 'mObjectiveIntention'");
    target.mTips = finder.castView(finder.findRequiredView(source, R.id.tv_tips, "field 'mTips'"), R.id.tv_tips, "field 'mTips'");
    target.mObjectiveContainer = finder.findRequiredView(source, R.id.ll_objective_container, "field 'mObjectiveContainer'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mName'"), R.id.tv_name, "field 'mName'");
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mAppBarLayout = finder.castView(finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppBarLayout'"), R.id.appbar_layout, "field 'mAppBarLayout'");
    target.mEducation = finder.castView(finder.findRequiredView(source, R.id.tv_education, "field 'mEducation'"), R.id.tv_education, "field 'mEducation'");
    target.mCity = finder.castView(finder.findRequiredView(source, R.id.tv_city, "field 'mCity'"), R.id.tv_city, "field 'mCity'");
    target.mRvContent = finder.castView(finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'"), R.id.rv_content, "field 'mRvContent'");
    target.mAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar'"), R.id.iv_avatar, "field 'mAvatar'");
    return unbinder;
  }

  /**
   * Overridable hook: whatever it returns must clear the same fields that bind assigns.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends MyFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag, so null here means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls the same fifteen fields that bind assigns, so the fragment keeps no reference to views
     * from a layout that is gone.
     */
    protected void clearViews(T target) {
      target.mObjectiveCity = null;
      target.mVip = null;
      target.mEditProfile = null;
      target.mExperience = null;
      target.mObjectiveIntention = null;
      target.mTips = null;
      target.mObjectiveContainer = null;
      target.mToolbar = null;
      target.mName = null;
      target.mSwipeRefreshLayout = null;
      target.mAppBarLayout = null;
      target.mEducation = null;
      target.mCity = null;
      target.mRvContent = null;
      target.mAvatar = null;
    }
  }
}
