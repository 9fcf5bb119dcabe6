/*
 * Connects a GroupPostListViewHolder's public view fields to its row and disconnects them again.
 * inject fills the holder's ten view fields from the source by resource id, passing a label that
 * names each field. reset sets the same ten fields back to null.
 */
package com.cynefen.adapter.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.cynefen.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class GroupPostListViewHolder$$ViewInjector<T extends com.cynefen.adapter.holder.GroupPostListViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // For container and group the returned view is cast to View and stored. For the other eight
    // fields finder.a is called a second time on the returned view with the same id, and that
    // result is stored.
    view = finder.a(source, R.id.container, "field 'container'");
    target.container = (View) view;
    view = finder.a(source, R.id.name, "field 'name'");
    target.name = finder.a(view, R.id.name, "field 'name'");
    view = finder.a(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.a(view, R.id.avatar, "field 'avatar'");
    view = finder.a(source, R.id.time, "field 'time'");
    target.time = finder.a(view, R.id.time, "field 'time'");
    view = finder.a(source, R.id.subject, "field 'subject'");
    target.subject = finder.a(view, R.id.subject, "field 'subject'");
    view = finder.a(source, R.id.content, "field 'content'");
    target.content = finder.a(view, R.id.content, "field 'content'");
    view = finder.a(source, R.id.comment_count, "field 'commentCount'");
    target.commentCount = finder.a(view, R.id.comment_count, "field 'commentCount'");
    view = finder.a(source, R.id.like_count, "field 'likeCount'");
    target.likeCount = finder.a(view, R.id.like_count, "field 'likeCount'");
    view = finder.a(source, R.id.group_name, "field 'groupName'");
    target.groupName = finder.a(view, R.id.group_name, "field 'groupName'");
    view = finder.a(source, R.id.groups, "field 'group'");
    target.group = (View) view;
  }

  /**
   * Clears every field that inject set, in the same order, so the holder's view fields stay null
   * until inject runs again.
   */
  @Override public void reset(T target) {
    target.container = null;
    target.name = null;
    target.avatar = null;
    target.time = null;
    target.subject = null;
    target.content = null;
    target.commentCount = null;
    target.likeCount = null;
    target.groupName = null;
    target.group = null;
  }
}
