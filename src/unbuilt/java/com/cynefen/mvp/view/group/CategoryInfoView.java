/*
 * View that shows a message or a list of group categories.
 */
package com.cynefen.mvp.view.group;

import com.cynefen.dto.group.GroupCategory;

import java.util.List;

public interface CategoryInfoView {
    void showMessage(String message);
    void showCategories(List<GroupCategory> data);
}
