/*
 * Wires the ten view fields of a GroupPostListViewHolder to views found by id in the given source,
 * and returns an unbinder that nulls the same fields. Each lookup is required, so a missing id
 * makes the bind fail with a message naming the field; castView converts each view to its field's
 * type. An unbinder works once: unbind clears the fields and drops its target, and a second call
 * throws IllegalStateException.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

// Generated code from Butter Knife. Do not modify!
public class GroupPostListViewHolder$$ViewBinder<T extends GroupPostListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GroupPostListViewHolder$$ViewBinder.HolderUnbinder<T> unbinder = createUnbinder(target);
    target.likeCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_like_count, "field 'likeCount'"), R.id.tv_like_count, "field 'likeCount'");
    target.content = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'content'"), R.id.tv_content, "field 'content'");
    target.time = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'time'"), R.id.tv_time, "field 'time'");
    target.avatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'avatar'"), R.id.iv_avatar, "field 'avatar'");
    // container and group are declared as plain View, so no cast is applied.
    target.container = (View) finder.findRequiredView(source, R.id.ll_container, "field 'container'");
    target.subject = finder.castView((View) finder.findRequiredView(source, R.id.tv_subject, "field 'subject'"), R.id.tv_subject, "field 'subject'");
    target.name = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'name'"), R.id.tv_name, "field 'name'");
    target.group = (View) finder.findRequiredView(source, R.id.ll_group_name, "field 'group'");
    target.groupName = finder.castView((View) finder.findRequiredView(source, R.id.tv_group_name, "field 'groupName'"), R.id.tv_group_name, "field 'groupName'");
    target.commentCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_count, "field 'commentCount'"), R.id.tv_comment_count, "field 'commentCount'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own unbinder type.
   */
  protected GroupPostListViewHolder$$ViewBinder.HolderUnbinder<T> createUnbinder(T target) {
    return new GroupPostListViewHolder$$ViewBinder.HolderUnbinder<T>(target);
  }

  protected static class HolderUnbinder<T extends GroupPostListViewHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clear(target);
      target = null;
    }

    /**
     * Takes the target as an argument and is protected, so an override can null extra fields and
     * still call this one.
     */
    protected void clear(T target) {
      target.likeCount = null;
      target.content = null;
      target.time = null;
      target.avatar = null;
      target.container = null;
      target.subject = null;
      target.name = null;
      target.group = null;
      target.groupName = null;
      target.commentCount = null;
    }
  }
}
