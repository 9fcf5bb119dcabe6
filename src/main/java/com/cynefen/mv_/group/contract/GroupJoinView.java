/*
 * Actions GroupJoinPresenter offers: load recommended groups, page them, toggle tags, join
 * selected.
 */
package com.cynefen.mv_.group.contract;

public interface GroupJoinView {

    void loadRecommendGroups();

    boolean toggleTag(String tag);

    void loadMoreGroups();

    void joinSelectedGroups();

}
