/*
 * Binds GroupDetailActivity's thirteen view fields to views found by resource id in its layout,
 * casting each found object to the field's widget type, and sets the same thirteen fields back to
 * null in reset. inject must run after the activity's layout is set, as
 * GroupDetailActivity.onCreate does by calling ButterKnife.inject right after setContentView, and
 * every other method of that activity reads these fields.
 */
package com.cynefen.activity.group;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import carbon.widget.Button;
import carbon.widget.ImageActionButton;

import com.cynefen.R;
import com.cynefen.widget.CircleImageView;
import com.cynefen.widget.carbon.ToolbarMenu;

public class GroupDetailActivity$$ViewInjector<T extends GroupDetailActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // Ten of the lookups nest a second finder.a call that takes the first call's result with the
    // same id and description; the local view only carries each result to its field.
    view = (View) finder.a((View) finder.a(source, R.id.tv_group_member, "field 'mGroupMemberTextView'"), R.id.tv_group_member, "field 'mGroupMemberTextView'");
    target.memberCountView = (TextView) view;
    view = (View) finder.a((View) finder.a(source, R.id.tv_group_topic, "field 'mGroupTopicTextView'"), R.id.tv_group_topic, "field 'mGroupTopicTextView'");
    target.topicCountView = (TextView) view;
    view = (View) finder.a((View) finder.a(source, R.id.tv_group_comment, "field 'mGroupCommentTextView'"), R.id.tv_group_comment, "field 'mGroupCommentTextView'");
    target.commentCountView = (TextView) view;
    // groupView, postButtonContainer and errorView are plain View fields, so each takes a single
    // lookup and needs no cast.
    view = (View) finder.a(source, R.id.group, "field 'mGroupView'");
    target.groupView = view;
    view = (View) finder.a((View) finder.a(source, R.id.btn_join_group, "field 'mJoinGroupBtn'"), R.id.btn_join_group, "field 'mJoinGroupBtn'");
    // Each cast throws ClassCastException if the view found at that id is not of the field's type.
    target.joinButton = (Button) view;
    view = (View) finder.a((View) finder.a(source, R.id.iv_group_logo, "field 'mGroupLogoImageView'"), R.id.iv_group_logo, "field 'mGroupLogoImageView'");
    target.logoImageView = (CircleImageView) view;
    view = (View) finder.a((View) finder.a(source, R.id.tv_group_name, "field 'mGroupName'"), R.id.tv_group_name, "field 'mGroupName'");
    target.nameTextView = (TextView) view;
    view = (View) finder.a((View) finder.a(source, R.id.btn_post, "field 'mPostBtn'"), R.id.btn_post, "field 'mPostBtn'");
    target.postButton = (ImageActionButton) view;
    view = (View) finder.a(source, R.id.btn_post_container, "field 'mPostBtnContainer'");
    target.postButtonContainer = view;
    view = (View) finder.a((View) finder.a(source, R.id.toolbarMenu, "field 'toolbarMenu'"), R.id.toolbarMenu, "field 'toolbarMenu'");
    target.toolbarMenuView = (ToolbarMenu) view;
    view = (View) finder.a(source, R.id.error_layout, "field 'mErrorView'");
    target.errorView = view;
    view = (View) finder.a((View) finder.a(source, R.id.error_tip, "field 'mErroeTipTextView'"), R.id.error_tip, "field 'mErroeTipTextView'");
    target.errorTipTextView = (TextView) view;
    view = (View) finder.a((View) finder.a(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.toolbar4 = (com.cynefen.widget.Toolbar) view;
  }

  /**
   * Nulls exactly the fields inject assigned, so a field added there must be cleared here too.
   */
  @Override public void reset(T target) {
    target.memberCountView = null;
    target.topicCountView = null;
    target.commentCountView = null;
    target.groupView = null;
    target.joinButton = null;
    target.logoImageView = null;
    target.nameTextView = null;
    target.postButton = null;
    target.postButtonContainer = null;
    target.toolbarMenuView = null;
    target.errorView = null;
    target.errorTipTextView = null;
    target.toolbar4 = null;
  }
}
