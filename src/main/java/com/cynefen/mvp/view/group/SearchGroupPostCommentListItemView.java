/*
 * Search result comment item that shows its reply and like counts.
 */
package com.cynefen.mvp.view.group;

public interface SearchGroupPostCommentListItemView {
    void showReplyCount(int replyCount);

    void showLikeCount(int likeCount);
}
