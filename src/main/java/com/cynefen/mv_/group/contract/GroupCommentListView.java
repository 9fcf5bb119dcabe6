package com.cynefen.mv_.group.contract;

/**
 * The post feed's presenter as NewPostOfMyGroupFragment sees it (MyGroupPostPresenter implements it).
 */
public interface GroupCommentListView {

    void loadMore();

    void refresh(boolean show);

    void onFailure();

    void attach();

    void detach();
}
