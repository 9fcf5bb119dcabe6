/*
 * Handles actions on one comment row of a group post. Reply clicks are packed into an Intent and
 * handed to a parent GroupPostPresenter, which only the two-argument constructor sets, so with the
 * one-argument constructor reply clicks do nothing. Avatar, author and like actions go straight to
 * the view, and the author action also calls the comment item API, whose error is shown through
 * the view.
 */
package com.cynefen.mvp.presenter.group.impl;

import android.content.Intent;
import android.widget.ImageView;

import com.cynefen.api.group.GroupPostCommentItemApi;
import com.cynefen.api.group.net.VolleyGroupPostCommentItemApi;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.mvp.presenter.group.GroupPostCommentListItemPresenter;
import com.cynefen.mvp.presenter.group.GroupPostPresenter;
import com.cynefen.mvp.view.group.GroupPostCommentListItemView;

public class GroupPostCommentListItemPresenterImpl implements GroupPostCommentListItemPresenter {

    GroupPostCommentListItemView view;
    private GroupPostCommentItemApi api;
    private GroupPostPresenter presenter;

    public GroupPostCommentListItemPresenterImpl(GroupPostCommentListItemView view) {
        this.view = view;
        api = new VolleyGroupPostCommentItemApi();
    }

    public GroupPostCommentListItemPresenterImpl(GroupPostCommentListItemView view, GroupPostPresenter presenter) {
         this.view = view;
        this.presenter = presenter;
        api = new VolleyGroupPostCommentItemApi();
    }

    @Override
    public void showAvatar(int defaultImageResId, ImageView imageView) {
        view.loadImage(defaultImageResId, imageView);
    }

    @Override
    public void onReplyClick(String postId, GroupPostComment comment) {
        if(presenter != null) {
            // The Intent carries the post id, comment id, commenter name and quoted content under
            // fixed extra keys. A 45-character reply content is quoted as its first 30 characters,
            // and a null one as an empty string.
            Intent intent = new Intent("action_reply");
            intent.putExtra("extra_post_id", postId);
            intent.putExtra("extra_comment_id", comment.getId());
            intent.putExtra("extra_comment_author", comment.getCommenter().getName());
            // Quoted reply content is cut to at most 30 characters
            intent.putExtra("extra_comment_content", comment.getEscapedReplyContent() == null ? "" : (comment.getEscapedReplyContent().length() > 30 ?
                    comment.getEscapedReplyContent().substring(0, 30) : comment.getEscapedReplyContent()));
            intent.setAction("action_reply");
            presenter.handleShareIntent(intent);
        }
    }


    @Override
    public void onAuthorClick(final String authorId) {
       view.showName(authorId);
        // The author id is also passed to getComment; a success does nothing, and an error shows
        // the message together with that author id.
        api.getComment(authorId, new GroupPostCommentItemApi.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String msg) {
                view.showReply(msg,authorId);
            }
        });

    }

    @Override
    public void onLikeClick() {
        view.clearContent();
    }
}
