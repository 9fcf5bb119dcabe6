package com.cynefen.mv_.group.contract;

/**
 * A comment row's page delegate as SearchGroupPostCommentListAdapter sees it (GroupListViewDelegate implements it).
 */
public interface GroupPageIndicatorView {

    void showItem(int position);

    void hideItem(int count);
}
