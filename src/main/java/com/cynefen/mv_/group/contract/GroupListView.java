/*
 * Keyword search, refreshing and paging of groups, plus the ErrorView callbacks.
 */
package com.cynefen.mv_.group.contract;

import com.cynefen.mv_.common.view.ErrorView;

public interface GroupListView extends ErrorView{

    void setKeyword(String keyword);

    void loadGroups(boolean refresh);

    void loadMoreGroups();

}
