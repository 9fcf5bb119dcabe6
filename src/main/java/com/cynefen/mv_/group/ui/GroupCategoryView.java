/*
 * Standalone contract for showing a list of GroupCategory entries or a message.
 */
package com.cynefen.mv_.group.ui;

import com.cynefen.mv_.model.dto.group.GroupCategory;

import java.util.List;

public interface GroupCategoryView {
    void showMessage(String message);

    void showCategories(List<GroupCategory> categories);
}
