package com.cynefen.mv_.group.contract;

import com.cynefen.event.DescriptionEvent;
import com.cynefen.event.TokenEvent;

/**
 * The comment search's presenter as SearchGroupPostCommentListFragment sees it (GroupPostCommentListPresenter implements it); showLoading/hideLoading bracket its event subscription.
 */
public interface GroupEventView {

    void loadComments(boolean refresh);

    void loadMoreComments();

    void onRangeChanged(int firstVisibleItem, int totalPostItem);

    void showLoading();

    void onFailure();

    void hideLoading();

    void onEvent(DescriptionEvent event);

    void onEvent(TokenEvent event);
}
