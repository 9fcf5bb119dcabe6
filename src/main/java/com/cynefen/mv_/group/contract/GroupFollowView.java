package com.cynefen.mv_.group.contract;

/**
 * onFollowFailed is the only failure hook, and it carries no error message.
 */
public interface GroupFollowView {

    void clearFollowState();

    void setFollowState(boolean followState);

    void showFollowLoading();

    void hideFollowLoading();

    void onFollowFailed();

}
