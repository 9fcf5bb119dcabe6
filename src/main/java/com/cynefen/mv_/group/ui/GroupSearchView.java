/*
 * Contract for showing a single Group search result, messages, errors, the end of loading, and
 * clearing the search.
 */
package com.cynefen.mv_.group.ui;

import com.cynefen.mv_.model.dto.group.Group;

public interface GroupSearchView {
    void showGroup(Group group);

    void showMessage(String message);

    void showError(String message);

    void hideLoading();

    void clearSearch();
}
