/*
 * Standalone contract for the comment list of a post. It covers adding or showing comments,
 * load-more and end signals, empty and loading states, a new-message tip, and comment submission.
 */
package com.cynefen.mv_.group.ui;

import com.cynefen.mv_.model.dto.group.GroupPostComment;

import java.util.List;

public interface GroupPostCommentView {
    void addComment(GroupPostComment comment);

    void refresh();

    void showComments(List<GroupPostComment> comments);

    void onCommentsLoadMore();

    void onCommentsEnd();

    void hideLoading();

    void showEmpty();

    void updateCommentCount(int totalCount, int offset);

    void submitComment();

    void showMessage(String message);

    void showNewMessageTip();

    void hideNewMessageTip();

    void showLikeCount(int page);
}
