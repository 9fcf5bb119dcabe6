package com.cynefen.mv_.group.contract;

/**
 * A group's post list presenter as GroupDetailFragment sees it (GroupPostPresenter implements it).
 */
public interface GroupSearchView {

    void refresh(boolean isRefresh);

    void loadMore();

    void loadNewer();

    void register();

    void unregister();
}
