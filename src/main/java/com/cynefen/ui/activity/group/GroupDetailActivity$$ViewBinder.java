/*
 * Butter Knife binder that fills the view fields of GroupDetailActivity from its layout and
 * returns an Unbinder that clears them again. bind looks up each required id in the given source,
 * casts it to the field's type where that type is narrower than View, and assigns it straight to
 * the package-visible field. The returned ViewUnbinder holds the target until unbind nulls every
 * field that bind set.
 */
package com.cynefen.ui.activity.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class GroupDetailActivity$$ViewBinder<T extends GroupDetailActivity> implements ViewBinder<T> {
  /**
   * Each lookup passes a text such as "field 'toolbar'", so a missing id in the layout fails with
   * the name of the field it was meant for. Fields typed as plain View skip the cast.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first and already holds the target, but it is only returned after
    // all fourteen fields are set.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.menu, "field 'toolbarMenu'");
    target.toolbarMenu = finder.castView(view, R.id.menu, "field 'toolbarMenu'");
    view = finder.findRequiredView(source, R.id.fl_iab_post_container, "field 'mPostBtnContainer'");
    target.mPostBtnContainer = view;
    view = finder.findRequiredView(source, R.id.civ_portrait, "field 'mGroupLogoImageView'");
    target.mGroupLogoImageView = finder.castView(view, R.id.civ_portrait, "field 'mGroupLogoImageView'");
    view = finder.findRequiredView(source, R.id.rl_group_info, "field 'mGroupView'");
    target.mGroupView = view;
    view = finder.findRequiredView(source, R.id.error_view, "field 'mErrorView'");
    target.mErrorView = view;
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'mGroupName'");
    target.mGroupName = finder.castView(view, R.id.tv_group_name, "field 'mGroupName'");
    view = finder.findRequiredView(source, R.id.tv_empty_description, "field 'mErroeTipTextView'");
    target.mErroeTipTextView = finder.castView(view, R.id.tv_empty_description, "field 'mErroeTipTextView'");
    view = finder.findRequiredView(source, R.id.tv_topic_count, "field 'mGroupTopicTextView'");
    target.mGroupTopicTextView = finder.castView(view, R.id.tv_topic_count, "field 'mGroupTopicTextView'");
    view = finder.findRequiredView(source, R.id.tv_member_count, "field 'mGroupMemberTextView'");
    target.mGroupMemberTextView = finder.castView(view, R.id.tv_member_count, "field 'mGroupMemberTextView'");
    view = finder.findRequiredView(source, R.id.iab_post, "field 'mPostBtn'");
    target.mPostBtn = finder.castView(view, R.id.iab_post, "field 'mPostBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btn_join_group, "field 'mJoinGroupBtn'");
    target.mJoinGroupBtn = finder.castView(view, R.id.btn_join_group, "field 'mJoinGroupBtn'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mGroupCommentTextView'");
    target.mGroupCommentTextView = finder.castView(view, R.id.tv_comment_count, "field 'mGroupCommentTextView'");
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.appbar_layout, "field 'mAppBarLayout'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own ViewUnbinder that also clears extra
   * fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends GroupDetailActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing works only once. The target reference is dropped after the fields are nulled, so a
     * second call finds null and throws instead of touching the activity again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls the same fourteen fields that bind assigned, so the activity holds no view references
     * after unbinding.
     */
    protected void clearViews(T target) {
      target.toolbarMenu = null;
      target.mPostBtnContainer = null;
      target.mGroupLogoImageView = null;
      target.mGroupView = null;
      target.mErrorView = null;
      target.mGroupName = null;
      target.mErroeTipTextView = null;
      target.mGroupTopicTextView = null;
      target.mGroupMemberTextView = null;
      target.mPostBtn = null;
      target.toolbar = null;
      target.mJoinGroupBtn = null;
      target.mGroupCommentTextView = null;
      target.mAppBarLayout = null;
    }
  }
}
