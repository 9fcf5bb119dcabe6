package com.cynefen.mv_.group.contract;

/**
 * The group search's presenter as CompositeSearchGroupListFragment sees it (GroupSearchPresenter implements it).
 */
public interface GroupRangeView {

    void search(String query);

    void load(boolean show);

    void loadMore();

    void attach();

    void onFailure();

    void detach();

    void onItemsChanged(int fromIndex, int itemCount);
}
