/*
 * Contract for showing groups and refreshing, where showPage takes a total and a page.
 */
package com.cynefen.mv_.group.ui;

import com.cynefen.mv_.model.dto.group.Group;

import java.util.List;

public interface GroupPagingView {
    void showGroups(List<Group> groupList);

    void refresh();

    void showPage(int total, int page);
}
