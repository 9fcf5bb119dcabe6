package com.cynefen.mv_.group.contract;

import com.cynefen.mv_.common.view.ErrorView;

/**
 * The post search's presenter as SearchGroupPostListFragment sees it (GroupPostSearchPresenter
 * implements it); showLoading/hideLoading of ErrorView bracket its event subscription.
 */
public interface GroupStateView extends ErrorView {

    void onRangeChanged(int firstVisibleItem, int totalPostItem);

    void loadPosts(boolean refresh);

    void loadMorePosts();

    void onStart();
}
