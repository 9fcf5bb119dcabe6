package com.cynefen.mv_.group.contract;

import com.cynefen.mv_.model.dto.group.GroupPostComment;

/**
 * The unread-replies presenter as GroupBeAtFragment and its adapter see it (GroupCommentListPresenterImpl implements it).
 */
public interface GroupPostCommentView {

    void loadComments(boolean refresh);

    void loadMoreComments();

    void deleteComment(GroupPostComment comment, int position);

    void register();

    void unregister();

    void showComments();
}
