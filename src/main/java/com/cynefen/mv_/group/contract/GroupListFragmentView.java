package com.cynefen.mv_.group.contract;

/**
 * The joined-groups presenter as the group list fragments see it (OtherGroupPresenterImpl implements it).
 */
public interface GroupListFragmentView {

    void onSearch(String query);

    void attach();

    void detach();

    void refresh(boolean show);

    void loadMore();

    void onFailure();
}
