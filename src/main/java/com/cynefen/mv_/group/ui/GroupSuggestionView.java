/*
 * Contract for showing a Group list, a toast message, and refreshing.
 */
package com.cynefen.mv_.group.ui;

import com.cynefen.mv_.model.dto.group.Group;

import java.util.List;

public interface GroupSuggestionView {
    void showGroups(List<Group> groups);

    void showToast(String message);

    void refresh();
}
