/*
 * Binds the nine view fields of a group-comment search row from its layout, as ButterKnife expects
 * of an injector for that holder type. inject looks up each id with findRequiredView, then narrows
 * it with castView. Both calls get a description string, so a missing or wrongly typed view fails
 * with that text in its error. reset nulls the same nine fields. The holder's constructor calls
 * ButterKnife.inject before it attaches listeners, so the fields it uses are filled by then.
 */
package com.cynefen.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class SearchGroupPostCommentListAdapter$ViewHolder$$ViewInjector<T extends SearchGroupPostCommentListAdapter$ViewHolder> implements ButterKnife.Injector<T> {
    @Override public
    void inject(final ButterKnife.Finder finder, final T target, Object source) {
      // Reused for each lookup. Only the cast result is kept in the holder.
      View view;
      view = (View) finder.findRequiredView(source, R.id.cnttv_adapter_group_comment_item_commenter_name, "field 'mCommenterNameTextView'");
      target.commenterNameTextView = finder.castView(view, R.id.cnttv_adapter_group_comment_item_commenter_name, "field 'mCommenterNameTextView'");
      view = (View) finder.findRequiredView(source, R.id.civ_adapter_group_comment_item_commenter_portrait, "field 'mCommenterPortraitImageView'");
      target.commenterPortraitImageView = finder.castView(view, R.id.civ_adapter_group_comment_item_commenter_portrait, "field 'mCommenterPortraitImageView'");
      view = (View) finder.findRequiredView(source, R.id.created_at_adapter_group_comment_item, "field 'mCreatedAtTextView'");
      target.createdAtTextView = finder.castView(view, R.id.created_at_adapter_group_comment_item, "field 'mCreatedAtTextView'");
      view = (View) finder.findRequiredView(source, R.id.contentTextView, "field 'mContentTextView'");
      target.contentTextView = finder.castView(view, R.id.contentTextView, "field 'mContentTextView'");
      view = (View) finder.findRequiredView(source, R.id.gl_adapter_group_comment_item_images_container, "field 'mImagesContainer'");
      target.imagesContainer = finder.castView(view, R.id.gl_adapter_group_comment_item_images_container, "field 'mImagesContainer'");
      view = (View) finder.findRequiredView(source, R.id.singleimageiv_adapter_group_comment_item, "field 'mLargeImageView'");
      target.largeImageView = finder.castView(view, R.id.singleimageiv_adapter_group_comment_item, "field 'mLargeImageView'");
      view = (View) finder.findRequiredView(source, R.id.groupName, "field 'mGroupName'");
      target.groupNameTextView = finder.castView(view, R.id.groupName, "field 'mGroupName'");
      view = (View) finder.findRequiredView(source, R.id.postSubject, "field 'mPostSubject'");
      target.postSubjectTextView = finder.castView(view, R.id.postSubject, "field 'mPostSubject'");
      view = (View) finder.findRequiredView(source, R.id.textView_group_comment_list_item_like_count, "field 'mLikeTv'");
      target.likeTextView = finder.castView(view, R.id.textView_group_comment_list_item_like_count, "field 'mLikeTv'");
    }

    /**
     * Must clear the same fields that inject sets. A field added to inject but left out here would
     * keep its view after reset.
     */
    @Override public void reset(T target) {
      target.commenterNameTextView = null;
      target.commenterPortraitImageView = null;
      target.createdAtTextView = null;
      target.contentTextView = null;
      target.imagesContainer = null;
      target.largeImageView = null;
      target.groupNameTextView = null;
      target.postSubjectTextView = null;
      target.likeTextView = null;
    }
}
