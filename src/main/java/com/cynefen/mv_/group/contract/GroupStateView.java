package com.cynefen.mv_.group.contract;

import com.cynefen.mv_.common.view.ErrorView;

public interface GroupStateView extends ErrorView,BaseLoadingView {
    /**
     * Both counts arrive in one call, so the view updates them together.
     */
    void showState(int followedGroupCount, int likedPostCount);
}
