package com.cynefen.mv_.group.contract;

/**
 * The handpick list's presenter as its fragment sees it (GroupHandpickPresenter implements it).
 */
public interface GroupFollowView {

    void refresh(boolean isRefresh);

    void loadMore();

    void loadNewer();

    void showHandpicks();

    void onDestroy();

}
