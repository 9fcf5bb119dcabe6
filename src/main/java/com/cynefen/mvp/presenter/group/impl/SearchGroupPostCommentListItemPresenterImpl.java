/*
 * Forwards taps on a search-result comment row's reply or like control to the view, passing the
 * same row position so the view can show the reply or like count.
 */
package com.cynefen.mvp.presenter.group.impl;

import com.cynefen.mvp.presenter.group.SearchGroupPostCommentListItemPresenter;
import com.cynefen.mvp.view.group.SearchGroupPostCommentListItemView;

public class SearchGroupPostCommentListItemPresenterImpl implements SearchGroupPostCommentListItemPresenter {

    private SearchGroupPostCommentListItemView view;

    public SearchGroupPostCommentListItemPresenterImpl(SearchGroupPostCommentListItemView view) {
        this.view = view;
    }

    @Override
    public void onReplyClick(int position) {
        view.showReplyCount(position);
    }

    @Override
    public void onLikeClick(int position) {
        view.showLikeCount(position);
    }
}
