package com.cynefen.mv_.group.contract;

import com.cynefen.mv_.common.view.ErrorView;

public interface GroupCommentListView extends ErrorView{

    /**
     * One boolean covers both showing and hiding the comment loading state.
     */
    void setCommentsLoading(boolean commentsLoading);

    void showComments();
}
