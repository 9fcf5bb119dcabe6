/*
 * Extends GroupPagingView with titled group results, hiding the result count, and a
 * single-argument showPage overload.
 */
package com.cynefen.mv_.group.ui;

import com.cynefen.mv_.model.dto.group.Group;

import java.util.List;

public interface GroupPagingSearchView extends GroupPagingView {
    void showGroupsWithTitle(List<Group> groupList, String title);

    void hideResultCount();

    void showPage(int page);
}
