/*
 * Standalone contract for a group list with clearing, empty, error, message and loading states,
 * plus refresh.
 */
package com.cynefen.mv_.group.ui;

import com.cynefen.mv_.model.dto.group.Group;

import java.util.List;

public interface GroupListView {
    void showGroups(List<Group> list);

    void showMessage(String message);

    void clearGroups();

    void showEmpty();

    void showError(String message);

    void hideLoading();

    void refresh();
}
